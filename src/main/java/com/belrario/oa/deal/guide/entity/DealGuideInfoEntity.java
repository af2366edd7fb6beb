package com.belrario.oa.deal.guide.entity;

import java.util.List;

/**
 * 成交导单 (deal tax and fee guide): property, seller and buyer sections as the guide API sends them.
 */
public class DealGuideInfoEntity {
    private String lpId;
    private String lpName;
    private String cityId;
    private String cityName;
    private String cqmc;
    private String rjl;
    private String dgId;
    private String dgName;
    private String fhId;
    private String fhName;
    private String jzmj;
    private String tnmj;
    private int wylx;
    private Integer tdyt;
    private int zrfs;
    private String cjj;
    private String yfczj;
    private String ghj;
    private String pgdj;
    private String khyj;
    private String yzyj;
    private String jyfwf;
    private String ghfwfKh;
    private String ghfwfYz;
    private String lsf;
    private String sldbffl;
    private String dqjklxfl;
    private String insertWorkerId;
    private String insertWorkerName;
    private String updateWorkerId;
    private String updateWorkerName;
    private List<DealInfoSellersEntity> dealInfoSellers;
    private List<DealInfoBuysEntity> dealInfoBuys;

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCqmc() {
        return cqmc;
    }

    public void setCqmc(String cqmc) {
        this.cqmc = cqmc;
    }

    public String getRjl() {
        return rjl;
    }

    public void setRjl(String rjl) {
        this.rjl = rjl;
    }

    public String getDgId() {
        return dgId;
    }

    public void setDgId(String dgId) {
        this.dgId = dgId;
    }

    public String getDgName() {
        return dgName;
    }

    public void setDgName(String dgName) {
        this.dgName = dgName;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getFhName() {
        return fhName;
    }

    public void setFhName(String fhName) {
        this.fhName = fhName;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getTnmj() {
        return tnmj;
    }

    public void setTnmj(String tnmj) {
        this.tnmj = tnmj;
    }

    public int getWylx() {
        return wylx;
    }

    public void setWylx(int wylx) {
        this.wylx = wylx;
    }

    public Integer getTdyt() {
        return tdyt;
    }

    public void setTdyt(Integer tdyt) {
        this.tdyt = tdyt;
    }

    public int getZrfs() {
        return zrfs;
    }

    public void setZrfs(int zrfs) {
        this.zrfs = zrfs;
    }

    public String getCjj() {
        return cjj;
    }

    public void setCjj(String cjj) {
        this.cjj = cjj;
    }

    public String getYfczj() {
        return yfczj;
    }

    public void setYfczj(String yfczj) {
        this.yfczj = yfczj;
    }

    public String getGhj() {
        return ghj;
    }

    public void setGhj(String ghj) {
        this.ghj = ghj;
    }

    public String getPgdj() {
        return pgdj;
    }

    public void setPgdj(String pgdj) {
        this.pgdj = pgdj;
    }

    public String getKhyj() {
        return khyj;
    }

    public void setKhyj(String khyj) {
        this.khyj = khyj;
    }

    public String getYzyj() {
        return yzyj;
    }

    public void setYzyj(String yzyj) {
        this.yzyj = yzyj;
    }

    public String getJyfwf() {
        return jyfwf;
    }

    public void setJyfwf(String jyfwf) {
        this.jyfwf = jyfwf;
    }

    public String getGhfwfKh() {
        return ghfwfKh;
    }

    public void setGhfwfKh(String ghfwfKh) {
        this.ghfwfKh = ghfwfKh;
    }

    public String getGhfwfYz() {
        return ghfwfYz;
    }

    public void setGhfwfYz(String ghfwfYz) {
        this.ghfwfYz = ghfwfYz;
    }

    public String getLsf() {
        return lsf;
    }

    public void setLsf(String lsf) {
        this.lsf = lsf;
    }

    public String getSldbffl() {
        return sldbffl;
    }

    public void setSldbffl(String sldbffl) {
        this.sldbffl = sldbffl;
    }

    public String getDqjklxfl() {
        return dqjklxfl;
    }

    public void setDqjklxfl(String dqjklxfl) {
        this.dqjklxfl = dqjklxfl;
    }

    public String getInsertWorkerId() {
        return insertWorkerId;
    }

    public void setInsertWorkerId(String insertWorkerId) {
        this.insertWorkerId = insertWorkerId;
    }

    public String getInsertWorkerName() {
        return insertWorkerName;
    }

    public void setInsertWorkerName(String insertWorkerName) {
        this.insertWorkerName = insertWorkerName;
    }

    public String getUpdateWorkerId() {
        return updateWorkerId;
    }

    public void setUpdateWorkerId(String updateWorkerId) {
        this.updateWorkerId = updateWorkerId;
    }

    public String getUpdateWorkerName() {
        return updateWorkerName;
    }

    public void setUpdateWorkerName(String updateWorkerName) {
        this.updateWorkerName = updateWorkerName;
    }

    public List<DealInfoSellersEntity> getDealInfoSellers() {
        return dealInfoSellers;
    }

    public void setDealInfoSellers(List<DealInfoSellersEntity> dealInfoSellers) {
        this.dealInfoSellers = dealInfoSellers;
    }

    public List<DealInfoBuysEntity> getDealInfoBuys() {
        return dealInfoBuys;
    }

    public void setDealInfoBuys(List<DealInfoBuysEntity> dealInfoBuys) {
        this.dealInfoBuys = dealInfoBuys;
    }

    /**
     * 卖方信息
     */
    public static class DealInfoSellersEntity {
        private String id;
        private int sellerLx;
        private List<SellerJsonsEntity> sellerJsons;
        private int slfs;
        private Integer yzsllx;
        private String sellerYzqkye;
        private String sellerQthf;
        private String ygfqs;
        private String sellerFcs;
        private String sellerGlylx;
        private String sellerGlzqs;
        private String sldqjksj;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getSellerLx() {
            return sellerLx;
        }

        public void setSellerLx(int sellerLx) {
            this.sellerLx = sellerLx;
        }

        public List<SellerJsonsEntity> getSellerJsons() {
            return sellerJsons;
        }

        public void setSellerJsons(List<SellerJsonsEntity> sellerJsons) {
            this.sellerJsons = sellerJsons;
        }

        public int getSlfs() {
            return slfs;
        }

        public void setSlfs(int slfs) {
            this.slfs = slfs;
        }

        public Integer getYzsllx() {
            return yzsllx;
        }

        public void setYzsllx(Integer yzsllx) {
            this.yzsllx = yzsllx;
        }

        public String getSellerYzqkye() {
            return sellerYzqkye;
        }

        public void setSellerYzqkye(String sellerYzqkye) {
            this.sellerYzqkye = sellerYzqkye;
        }

        public String getSellerQthf() {
            return sellerQthf;
        }

        public void setSellerQthf(String sellerQthf) {
            this.sellerQthf = sellerQthf;
        }

        public String getYgfqs() {
            return ygfqs;
        }

        public void setYgfqs(String ygfqs) {
            this.ygfqs = ygfqs;
        }

        public String getSellerFcs() {
            return sellerFcs;
        }

        public void setSellerFcs(String sellerFcs) {
            this.sellerFcs = sellerFcs;
        }

        public String getSellerGlylx() {
            return sellerGlylx;
        }

        public void setSellerGlylx(String sellerGlylx) {
            this.sellerGlylx = sellerGlylx;
        }

        public String getSellerGlzqs() {
            return sellerGlzqs;
        }

        public void setSellerGlzqs(String sellerGlzqs) {
            this.sellerGlzqs = sellerGlzqs;
        }

        public String getSldqjksj() {
            return sldqjksj;
        }

        public void setSldqjksj(String sldqjksj) {
            this.sldqjksj = sldqjksj;
        }

        /**
         * 卖方产权人
         */
        public static class SellerJsonsEntity {
            private String fe;
            private int hj;
            private String hyzk;
            private String mfjtwyzz;
            private String jtjz;
            private String djrq;
            private String fcznx;

            public String getFe() {
                return fe;
            }

            public void setFe(String fe) {
                this.fe = fe;
            }

            public int getHj() {
                return hj;
            }

            public void setHj(int hj) {
                this.hj = hj;
            }

            public String getHyzk() {
                return hyzk;
            }

            public void setHyzk(String hyzk) {
                this.hyzk = hyzk;
            }

            public String getMfjtwyzz() {
                return mfjtwyzz;
            }

            public void setMfjtwyzz(String mfjtwyzz) {
                this.mfjtwyzz = mfjtwyzz;
            }

            public String getJtjz() {
                return jtjz;
            }

            public void setJtjz(String jtjz) {
                this.jtjz = jtjz;
            }

            public String getDjrq() {
                return djrq;
            }

            public void setDjrq(String djrq) {
                this.djrq = djrq;
            }

            public String getFcznx() {
                return fcznx;
            }

            public void setFcznx(String fcznx) {
                this.fcznx = fcznx;
            }

        }
    }
    /**
     * 买方信息
     */
    public static class DealInfoBuysEntity {
        private String id;
        private int buyLx;
        private List<BuyJsonsEntity> buyJsons;
        private int sfcs;
        private int buyFkfs;
        private int buyDknx;
        private int buyYghkfs;
        private String buyMfsydk;
        private String buyMfgjjdk;
        private String yearRateSydk;
        private String yearRateGjjdk;
        private Sydkbd sydkbd;
        private Gjjdkbd gjjdkbd;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getBuyLx() {
            return buyLx;
        }

        public void setBuyLx(int buyLx) {
            this.buyLx = buyLx;
        }

        public List<BuyJsonsEntity> getBuyJsons() {
            return buyJsons;
        }

        public void setBuyJsons(List<BuyJsonsEntity> buyJsons) {
            this.buyJsons = buyJsons;
        }

        public int getSfcs() {
            return sfcs;
        }

        public void setSfcs(int sfcs) {
            this.sfcs = sfcs;
        }

        public int getBuyFkfs() {
            return buyFkfs;
        }

        public void setBuyFkfs(int buyFkfs) {
            this.buyFkfs = buyFkfs;
        }

        public int getBuyDknx() {
            return buyDknx;
        }

        public void setBuyDknx(int buyDknx) {
            this.buyDknx = buyDknx;
        }

        public int getBuyYghkfs() {
            return buyYghkfs;
        }

        public void setBuyYghkfs(int buyYghkfs) {
            this.buyYghkfs = buyYghkfs;
        }

        public String getBuyMfsydk() {
            return buyMfsydk;
        }

        public void setBuyMfsydk(String buyMfsydk) {
            this.buyMfsydk = buyMfsydk;
        }

        public String getBuyMfgjjdk() {
            return buyMfgjjdk;
        }

        public void setBuyMfgjjdk(String buyMfgjjdk) {
            this.buyMfgjjdk = buyMfgjjdk;
        }

        public String getYearRateSydk() {
            return yearRateSydk;
        }

        public void setYearRateSydk(String yearRateSydk) {
            this.yearRateSydk = yearRateSydk;
        }

        public String getYearRateGjjdk() {
            return yearRateGjjdk;
        }

        public void setYearRateGjjdk(String yearRateGjjdk) {
            this.yearRateGjjdk = yearRateGjjdk;
        }

        public Sydkbd getSydkbd() {
            return sydkbd;
        }

        public void setSydkbd(Sydkbd sydkbd) {
            this.sydkbd = sydkbd;
        }

        public Gjjdkbd getGjjdkbd() {
            return gjjdkbd;
        }

        public void setGjjdkbd(Gjjdkbd gjjdkbd) {
            this.gjjdkbd = gjjdkbd;
        }

        /**
         * 买方权属人
         */
        public static class BuyJsonsEntity {
            private String fe;
            private int hj;
            private String hyzk;
            private String mfjtwyzz;
            private String jtjz;

            public String getFe() {
                return fe;
            }

            public void setFe(String fe) {
                this.fe = fe;
            }

            public int getHj() {
                return hj;
            }

            public void setHj(int hj) {
                this.hj = hj;
            }

            public String getHyzk() {
                return hyzk;
            }

            public void setHyzk(String hyzk) {
                this.hyzk = hyzk;
            }

            public String getMfjtwyzz() {
                return mfjtwyzz;
            }

            public void setMfjtwyzz(String mfjtwyzz) {
                this.mfjtwyzz = mfjtwyzz;
            }

            public String getJtjz() {
                return jtjz;
            }

            public void setJtjz(String jtjz) {
                this.jtjz = jtjz;
            }

        }
        /**
         * 商业贷款: type 0 固定利率, 1 LPR; jd is the LPR spread in basis points.
         */
        public static class Sydkbd {
            private String sf;
            private String zk;
            private int type;
            private String lpr;
            private String jd;
            private String jdType;

            public String getSf() {
                return sf;
            }

            public void setSf(String sf) {
                this.sf = sf;
            }

            public String getZk() {
                return zk;
            }

            public void setZk(String zk) {
                this.zk = zk;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getLpr() {
                return lpr;
            }

            public void setLpr(String lpr) {
                this.lpr = lpr;
            }

            public String getJd() {
                return jd;
            }

            public void setJd(String jd) {
                this.jd = jd;
            }

            public String getJdType() {
                return jdType;
            }

            public void setJdType(String jdType) {
                this.jdType = jdType;
            }

        }
        /**
         * 公积金贷款
         */
        public static class Gjjdkbd {
            private String sf;
            private String zk;

            public String getSf() {
                return sf;
            }

            public void setSf(String sf) {
                this.sf = sf;
            }

            public String getZk() {
                return zk;
            }

            public void setZk(String zk) {
                this.zk = zk;
            }

        }
    }
}
