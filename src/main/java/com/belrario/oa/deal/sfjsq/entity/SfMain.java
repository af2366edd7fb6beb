/*
 * Carries every input of the calculator as one bean, which JsqApi.compute turns into JSON with
 * fastjson and sends as the "data" form value. fastjson takes the keys from the public getters, so
 * each getter name here is a key the server reads. Most values are Strings, so numbers travel as
 * text with no parsing or checking on the client. The nested SfPeopleListEntity, Sydkbd and
 * Gjjdkbd become nested JSON objects, and sfPeopleList becomes an array. Unset object fields stay
 * null and fastjson leaves them out by default, while int fields are always written, as 0 when
 * unset.
 */
package com.belrario.oa.deal.sfjsq.entity;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null or 0 until a
 * setter is called.
 */
public class SfMain {
    private String id;
    private String gxr;
    private String gxrmc;
    private String ghfwfYz;

    /**
     * The ghfwfKh field is declared after these accessors; only the getter's existence matters to
     * serialization, not where the field sits.
     */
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

    private String ghfwfKh;


    private String lpid;//楼盘id
    private String dgid;
    private String fhid;
    private String lpmc;//楼盘名字
    private String dgmc;
    private String fhmc;
    private String fcs;
    private String gjjdkjeBuyer;//公积金贷款额
    private String sydkjeBuyer;//商业贷款额
    private String rjl;
    private String sldbffl;

    public String getSldbffl() {
        return sldbffl;
    }

    public void setSldbffl(String sldbffl) {
        this.sldbffl = sldbffl;
    }

    /**
     * The getters for lpmc, dgmc and fhmc sit near the end of the class; they must stay, or
     * fastjson would stop sending these names.
     */
    public void setLpmc(String lpmc) {
        this.lpmc = lpmc;
    }

    public void setDgmc(String dgmc) {
        this.dgmc = dgmc;
    }

    public void setFhmc(String fhmc) {
        this.fhmc = fhmc;
    }

    public String getFcs() {
        return fcs;
    }

    public void setFcs(String fcs) {
        this.fcs = fcs;
    }

    /**
     * Element type of sfPeopleList; each element is written as its own JSON object, with any null
     * String field left out.
     */
    public static class SfPeopleListEntity {
        private String fcznx;

        public String getFcznx() {
            return fcznx;
        }

        public void setFcznx(String fcznx) {
            this.fcznx = fcznx;
        }

        public String getJtjz() {
            return jtjz;
        }

        public void setJtjz(String jtjz) {
            this.jtjz = jtjz;
        }

        private String jtjz;
        /**
         * A primitive int, so it is always sent, as 0 when never set, unlike the String fields
         * beside it.
         */
        private int hj;

        public int getHj() {
            return hj;
        }

        public void setHj(int hj) {
            this.hj = hj;
        }

        private String rylx;
        private String fe;
        private String jtwyzz;
        private String djrq;

        public String getRylx() {
            return rylx;
        }

        public void setRylx(String rylx) {
            this.rylx = rylx;
        }

        public String getFe() {
            return fe;
        }

        public void setFe(String fe) {
            this.fe = fe;
        }

        public String getJtwyzz() {
            return jtwyzz;
        }

        public void setJtwyzz(String jtwyzz) {
            this.jtwyzz = jtwyzz;
        }

        public String getDjrq() {
            return djrq;
        }

        public void setDjrq(String djrq) {
            this.djrq = djrq;
        }
    }

    /**
     * Used for both sydkbd and sydkbdJson, so those two keys carry the same shape: sf, zk, lpr,
     * jd, jdType and an int type that defaults to 0.
     */
    public static class Sydkbd {
        private String sf;
        private String zk;
        private String lpr;
        private String jd;
        private int type;
        private String jdType;

        public String getJdType() {
            return jdType;
        }

        public void setJdType(String jdType) {
            this.jdType = jdType;
        }

        public String getZk() {
            return zk;
        }

        public void setZk(String zk) {
            this.zk = zk;
        }

        public String getSf() {
            return sf;
        }

        public void setSf(String sf) {
            this.sf = sf;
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
    }

    /**
     * Each loan class has two slots, a plain one and a Json one; they are separate references, and
     * setting one leaves the other null unless it is set too.
     */
    private Sydkbd sydkbd;
    private Sydkbd sydkbdJson;
    private Gjjdkbd gjjdkbd;
    private Gjjdkbd gjjdkbdJson;
    private String jzmj;
    private String jslx;
    private String tnmj;
    private String ghdj;
    private String pgdj;

    public String getJyfwf() {
        return jyfwf;
    }

    public void setJyfwf(String jyfwf) {
        this.jyfwf = jyfwf;
    }

    private String jyfwf;

    public String getLpid() {
        return lpid;
    }

    public void setLpid(String lpid) {
        this.lpid = lpid;
    }

    public String getDgid() {
        return dgid;
    }

    public void setDgid(String dgid) {
        this.dgid = dgid;
    }

    public String getFhid() {
        return fhid;
    }

    public void setFhid(String fhid) {
        this.fhid = fhid;
    }

    public String getDqjklxfl() {
        return dqjklxfl;
    }

    public void setDqjklxfl(String dqjklxfl) {
        this.dqjklxfl = dqjklxfl;
    }

    private String dqjklxfl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGxr() {
        return gxr;
    }

    public void setGxr(String gxr) {
        this.gxr = gxr;
    }

    public String getGxrmc() {
        return gxrmc;
    }

    public void setGxrmc(String gxrmc) {
        this.gxrmc = gxrmc;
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

    public Sydkbd getSydkbdJson() {
        return sydkbdJson;
    }

    public void setSydkbdJson(Sydkbd sydkbdJson) {
        this.sydkbdJson = sydkbdJson;
    }

    public Gjjdkbd getGjjdkbdJson() {
        return gjjdkbdJson;
    }

    public void setGjjdkbdJson(Gjjdkbd gjjdkbdJson) {
        this.gjjdkbdJson = gjjdkbdJson;
    }

    /**
     * ywslfx and tdyt are Integer rather than int, so an unset value stays null and is left out of
     * the JSON instead of being sent as 0.
     */
    public Integer getYwslfx() {
        return ywslfx;
    }

    public void setYwslfx(Integer ywslfx) {
        this.ywslfx = ywslfx;
    }

    private Integer ywslfx;


    public String getGhdj() {
        return ghdj;
    }

    public void setGhdj(String ghdj) {
        this.ghdj = ghdj;
    }

    public String getPgdj() {
        return pgdj;
    }

    public void setPgdj(String pgdj) {
        this.pgdj = pgdj;
    }

    /**
     * The yearRate values are Strings, so text such as "4.9" or "4.90" is sent exactly as set,
     * with no rounding or conversion here.
     */
    private String yearRateGjjdk;
    private String yearRateSydk;
    private String ygfqs;

    public String getYearRateGjjdk() {
        return yearRateGjjdk;
    }

    public void setYearRateGjjdk(String yearRateGjjdk) {
        this.yearRateGjjdk = yearRateGjjdk;
    }

    public String getYearRateSydk() {
        return yearRateSydk;
    }

    public void setYearRateSydk(String yearRateSydk) {
        this.yearRateSydk = yearRateSydk;
    }

    public String getYgfqs() {
        return ygfqs;
    }

    public void setYgfqs(String ygfqs) {
        this.ygfqs = ygfqs;
    }

    public Integer getTdyt() {
        return tdyt;
    }

    public void setTdyt(Integer tdyt) {
        this.tdyt = tdyt;
    }

    private Integer tdyt;

    public String getCjj() {
        return cjj;
    }

    public void setCjj(String cjj) {
        this.cjj = cjj;
    }

    private String cjj;

    public String getYfczj() {
        return yfczj;
    }

    public void setYfczj(String yfczj) {
        this.yfczj = yfczj;
    }

    private String yfczj;

    public String getGhj() {
        return ghj;
    }

    public void setGhj(String ghj) {
        this.ghj = ghj;
    }

    private String ghj;

    public String getSlfs() {
        return slfs;
    }

    public void setSlfs(String slfs) {
        this.slfs = slfs;
    }

    private String slfs;

    public String getWylx() {
        return wylx;
    }

    public void setWylx(String wylx) {
        this.wylx = wylx;
    }

    private String wylx;

    public String getZrfs() {
        return zrfs;
    }

    public void setZrfs(String zrfs) {
        this.zrfs = zrfs;
    }

    private String zrfs;

    public String getZxf() {
        return zxf;
    }

    public void setZxf(String zxf) {
        this.zxf = zxf;
    }

    private String zxf;

    private String qthf;

    public String getQthf() {
        return qthf;
    }

    public void setQthf(String qthf) {
        this.qthf = qthf;
    }

    /**
     * Has only sf and zk, which Sydkbd also has, but it is a separate class, so a Sydkbd cannot be
     * stored in a gjjdkbd slot or the other way round.
     */
    public static class Gjjdkbd {
        private String sf;
        private String zk;

        public String getZk() {
            return zk;
        }

        public void setZk(String zk) {
            this.zk = zk;
        }

        public String getSf() {
            return sf;
        }

        public void setSf(String sf) {
            this.sf = sf;
        }
    }

    /**
     * None of these values is checked or derived from another field; the bean sends exactly what
     * callers set, and an empty string is sent as "" rather than dropped.
     */
    private String glylx;
    private String yzqkye;
    private String sldqjksj;
    /**
     * yzslfx is a String while ywslfx is an Integer, so the first goes out as a JSON string and
     * the second as a number.
     */
    private String yzslfx;
    private String cqrs;
    private String lxSeller;
    private String gmrs;
    private String lxBuyer;
    private String fkfsBuyer;
    private String ly;
    private String syrlx;
    private String syr;
    private String syrmc;
    private String cqmc;
    private String csmc;

    public String getCsmc() {
        return csmc;
    }

    public void setCsmc(String csmc) {
        this.csmc = csmc;
    }

    public String getCqmc() {
        return cqmc;
    }

    public void setCqmc(String cqmc) {
        this.cqmc = cqmc;
    }

    public String getLpmc() {
        return lpmc;
    }

    public String getDgmc() {
        return dgmc;
    }

    public String getFhmc() {
        return fhmc;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getLy() {
        return ly;
    }

    public void setLy(String ly) {
        this.ly = ly;
    }

    public String getJslx() {
        return jslx;
    }

    public void setJslx(String jslx) {
        this.jslx = jslx;
    }

    public String getSyrlx() {
        return syrlx;
    }

    public void setSyrlx(String syrlx) {
        this.syrlx = syrlx;
    }

    public String getSyr() {
        return syr;
    }

    public void setSyr(String syr) {
        this.syr = syr;
    }

    public String getSyrmc() {
        return syrmc;
    }

    public void setSyrmc(String syrmc) {
        this.syrmc = syrmc;
    }

    public String getRjl() {
        return rjl;
    }

    public void setRjl(String rjl) {
        this.rjl = rjl;
    }

    public String getTnmj() {
        return tnmj;
    }

    public void setTnmj(String tnmj) {
        this.tnmj = tnmj;
    }


    /**
     * A null list is left out of the JSON, while an empty list is sent as []; elements are
     * serialized in list order.
     */
    public List<SfPeopleListEntity> getSfPeopleList() {
        return sfPeopleList;
    }

    public void setSfPeopleList(List<SfPeopleListEntity> sfPeopleList) {
        this.sfPeopleList = sfPeopleList;
    }

    private List<SfPeopleListEntity> sfPeopleList;

    public String getSydkjeBuyer() {
        return sydkjeBuyer;
    }

    public void setSydkjeBuyer(String sydkjeBuyer) {
        this.sydkjeBuyer = sydkjeBuyer;
    }

    public String getGjjdkjeBuyer() {
        return gjjdkjeBuyer;
    }

    public void setGjjdkjeBuyer(String gjjdkjeBuyer) {
        this.gjjdkjeBuyer = gjjdkjeBuyer;
    }

    public String getSfcsBuyer() {
        return sfcsBuyer;
    }

    public void setSfcsBuyer(String sfcsBuyer) {
        this.sfcsBuyer = sfcsBuyer;
    }

    public String getDknxBuyer() {
        return dknxBuyer;
    }

    public void setDknxBuyer(String dknxBuyer) {
        this.dknxBuyer = dknxBuyer;
    }

    public String getYghkfsBuyer() {
        return yghkfsBuyer;
    }

    public void setYghkfsBuyer(String yghkfsBuyer) {
        this.yghkfsBuyer = yghkfsBuyer;
    }

    /**
     * The *Buyer values are free text like the rest, so any format rule for them has to be
     * enforced by whoever fills them or by the server.
     */
    private String sfcsBuyer;
    private String dknxBuyer;
    private String yghkfsBuyer;

    public String getFkfsBuyer() {
        return fkfsBuyer;
    }

    public void setFkfsBuyer(String fkfsBuyer) {
        this.fkfsBuyer = fkfsBuyer;
    }



    public String getLxSeller() {
        return lxSeller;
    }

    public void setLxSeller(String lxSeller) {
        this.lxSeller = lxSeller;
    }

    public String getGmrs() {
        return gmrs;
    }

    public void setGmrs(String gmrs) {
        this.gmrs = gmrs;
    }

    public String getLxBuyer() {
        return lxBuyer;
    }

    public void setLxBuyer(String lxBuyer) {
        this.lxBuyer = lxBuyer;
    }

    public String getCqrs() {
        return cqrs;
    }

    public void setCqrs(String cqrs) {
        this.cqrs = cqrs;
    }

    public String getYzslfx() {
        return yzslfx;
    }

    public void setYzslfx(String yzslfx) {
        this.yzslfx = yzslfx;
    }

    public String getSldqjksj() {
        return sldqjksj;
    }

    public void setSldqjksj(String sldqjksj) {
        this.sldqjksj = sldqjksj;
    }

    public String getYzqkye() {
        return yzqkye;
    }

    public void setYzqkye(String yzqkye) {
        this.yzqkye = yzqkye;
    }

    /**
     * Last accessor pair; a new field reaches the server only if it gets a public getter like
     * these, since fastjson skips a private field that has none.
     */
    public String getGlylx() {
        return glylx;
    }

    public void setGlylx(String glylx) {
        this.glylx = glylx;
    }
}
