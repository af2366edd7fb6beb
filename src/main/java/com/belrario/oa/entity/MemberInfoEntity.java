/*
 * Gathers a member's account figures: leDou and leMoney values, card view, click and share counts
 * and feature flags, plus a nested agent level record and a nested agent score record. Fields are
 * declared between accessors rather than at the top, which has no effect in Java; each getter
 * returns its field and each setter overwrites it with no checks. The nested types are static, so
 * they can be built on their own and attached through setAgentLevel and setAgentScoreBasic; until
 * then both are null, and callers reading through them must check for that.
 */
package com.belrario.oa.entity;

public class MemberInfoEntity {

    /**
     * 用户乐斗
     */
    private int leDou;

    /**
     * A double, so amounts are binary floating point and may not hold decimal values exactly; for
     * example 0.1 + 0.2 yields 0.30000000000000004.
     */
    private double leMoney;

    /**
     * 客户浏览次数
     */
    private int cardViewUserCount;

    /**
     * 客户上周浏览次数
     */
    private int cardLastWeekViewUserCount;

    /**
     * 经纪人名片被抢登访问户数
     */
    private int agentHasRobbedUserCount;


    /**
     * 是否开通智能聊客  1 已开通
     */
    private int openZnlk;
    /**
     *
     * 广告标识 1 显示广告 0 不显示广告
     */
    private int popUps;


    /**
     * Returns the flag as a raw int; only 1 has a documented meaning, and this class gives no
     * meaning to any other value, including the default 0.
     */
    public int getOpenZnlk() {
        return openZnlk;
    }

    public void setOpenZnlk(int openZnlk) {
        this.openZnlk = openZnlk;
    }

    /**
     * Raw int flag; the class does not limit it to 0 or 1, so any int a setter or mapper stores
     * comes back unchanged.
     */
    public int getPopUps() {
        return popUps;
    }

    public void setPopUps(int popUps) {
        this.popUps = popUps;
    }

    public int getCardViewUserCount() {
        return cardViewUserCount;
    }

    public void setCardViewUserCount(int cardViewUserCount) {
        this.cardViewUserCount = cardViewUserCount;
    }

    public int getLeDou() {
        return leDou;
    }

    public void setLeDou(int leDou) {
        this.leDou = leDou;
    }


    public int getCardLastWeekViewUserCount() {
        return cardLastWeekViewUserCount;
    }

    public void setCardLastWeekViewUserCount(int cardLastWeekViewUserCount) {
        this.cardLastWeekViewUserCount = cardLastWeekViewUserCount;
    }


    /**
     * This count and agentRobbedUserCount share the same description but are separate fields with
     * separate accessors; setting one never changes the other, so callers must read the one their
     * data source fills.
     */
    public int getAgentHasRobbedUserCount() {
        return agentHasRobbedUserCount;
    }

    public void setAgentHasRobbedUserCount(int agentHasRobbedUserCount) {
        this.agentHasRobbedUserCount = agentHasRobbedUserCount;
    }


    public double getLeMoney() {
        return leMoney;
    }

    public void setLeMoney(double leMoney) {
        this.leMoney = leMoney;
    }


    /**
     * 当前登陆人是否已开通了经纪人名片权限
     */
    private int hasAgentCard;

    /**
     * Kept as an int rather than a boolean, so the meaning of each value rests with the caller; a
     * fresh instance returns 0.
     */
    public int getHasAgentCard() {
        return hasAgentCard;
    }

    public void setHasAgentCard(int hasAgentCard) {
        this.hasAgentCard = hasAgentCard;
    }

    /**
     * 账户点击动态数
     */
    private int cardHouseClickCount;

    /**
     * 经纪人等级实体
     */
    private AgentLevelBean agentLevel;

    /**
     * 经纪人名片分享动态数
     */
    private int cardShareCount;

    /**
     * 经纪人名片被抢登访问户数
     */
    private int agentRobbedUserCount;

    public int getCardHouseClickCount() {
        return cardHouseClickCount;
    }

    public void setCardHouseClickCount(int cardHouseClickCount) {
        this.cardHouseClickCount = cardHouseClickCount;
    }

    /**
     * Null until setAgentLevel runs; dereferencing it on a freshly built instance throws
     * NullPointerException.
     */
    public AgentLevelBean getAgentLevel() {
        return agentLevel;
    }

    public void setAgentLevel(AgentLevelBean agentLevel) {
        this.agentLevel = agentLevel;
    }

    public int getCardShareCount() {
        return cardShareCount;
    }

    public void setCardShareCount(int cardShareCount) {
        this.cardShareCount = cardShareCount;
    }



    public int getAgentRobbedUserCount() {
        return agentRobbedUserCount;
    }

    public void setAgentRobbedUserCount(int agentRobbedUserCount) {
        this.agentRobbedUserCount = agentRobbedUserCount;
    }

    public AgentScoreBasicBean getAgentScoreBasic() {
        return agentScoreBasic;
    }

    public void setAgentScoreBasic(AgentScoreBasicBean agentScoreBasic) {
        this.agentScoreBasic = agentScoreBasic;
    }

    /**
     * Declared after its accessors, which Java allows; like agentLevel, it is null until set.
     */
    private AgentScoreBasicBean agentScoreBasic;

    /**
     * An agent's level with its score and description, plus an optional config record; its level
     * and name are stored apart from the config's own level and name, and nothing keeps the two
     * pairs in step.
     */
    public static class AgentLevelBean {

        private AgentLevelConfigBean agentLevelConfig;
        private String workerId;
        private int level;
        private String name;
        /**
         * Stored as a double while the score fields of AgentScoreBasicBean are ints, so comparing
         * them mixes types; the int widens to double when compared.
         */
        private double agentScore;
        private String desc;


        public AgentLevelConfigBean getAgentLevelConfig() {
            return agentLevelConfig;
        }

        public void setAgentLevelConfig(AgentLevelConfigBean agentLevelConfig) {
            this.agentLevelConfig = agentLevelConfig;
        }

        public String getWorkerId() {
            return workerId;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getAgentScore() {
            return agentScore;
        }

        public void setAgentScore(double agentScore) {
            this.agentScore = agentScore;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Static nested inside AgentLevelBean, so it is built as new
         * MemberInfoEntity.AgentLevelBean.AgentLevelConfigBean() without any outer instance. It
         * holds a score band as scoreBengin and scoreEend, plus a name and higherName.
         */
        public static class AgentLevelConfigBean {

            private String desc;
            private String higherName;
            private int id;
            private int level;
            private String name;
            /**
             * Both bounds are plain doubles set independently; this class does not check their
             * order or whether a score falls between them.
             */
            private double scoreBengin;
            private double scoreEend;


            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getHigherName() {
                return higherName;
            }

            public void setHigherName(String higherName) {
                this.higherName = higherName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getScoreBengin() {
                return scoreBengin;
            }

            public void setScoreBengin(double scoreBengin) {
                this.scoreBengin = scoreBengin;
            }

            public double getScoreEend() {
                return scoreEend;
            }

            public void setScoreEend(double scoreEend) {
                this.scoreEend = scoreEend;
            }
        }
    }

    /**
     * Score snapshot for one worker: main, basic, server and ability scores, city and main ranks
     * with their per values, and differences. Each value is stored exactly as set; nothing here
     * recomputes a rank or difference from the scores.
     */
    public static class AgentScoreBasicBean {
        private int id;
        private String workerId;
        private int rankCity;
        /**
         * rankCityPer and rankMainPer are doubles beside the int ranks rankCity and rankMain; no
         * code here derives one from the other.
         */
        private double rankCityPer;
        private String cityCode;
        /**
         * A long here, while IntoLineEntity keeps times as Strings, so the two cannot be compared
         * without converting one.
         */
        private long updateTime;
        private int diffRankMain;
        /**
         * diffScore is an int while diffScoreServer, diffScoreAbility and diffScoreBasic are
         * doubles, so only those three can hold fractional values.
         */
        private int diffScore;
        private double diffScoreServer;
        private double diffScoreAbility;
        private int rankMain;
        private double rankMainPer;
        private double diffScoreBasic;
        private int scoreBasic;
        private int scoreServer;
        private int scoreAbility;
        private int scoreMain;
        private int level;

        public double getDiffScoreBasic() {
            return diffScoreBasic;
        }

        public void setDiffScoreBasic(double diffScoreBasic) {
            this.diffScoreBasic = diffScoreBasic;
        }

        public String getWorkerId() {
            return workerId;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        public int getScoreServer() {
            return scoreServer;
        }

        public void setScoreServer(int scoreServer) {
            this.scoreServer = scoreServer;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public int getScoreAbility() {
            return scoreAbility;
        }

        public void setScoreAbility(int scoreAbility) {
            this.scoreAbility = scoreAbility;
        }

        public double getRankMainPer() {
            return rankMainPer;
        }

        public void setRankMainPer(double rankMainPer) {
            this.rankMainPer = rankMainPer;
        }

        public int getScoreMain() {
            return scoreMain;
        }

        public void setScoreMain(int scoreMain) {
            this.scoreMain = scoreMain;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getRankCity() {
            return rankCity;
        }

        public void setRankCity(int rankCity) {
            this.rankCity = rankCity;
        }

        public int getDiffScore() {
            return diffScore;
        }

        public void setDiffScore(int diffScore) {
            this.diffScore = diffScore;
        }

        public double getDiffScoreServer() {
            return diffScoreServer;
        }

        public void setDiffScoreServer(double diffScoreServer) {
            this.diffScoreServer = diffScoreServer;
        }

        public double getDiffScoreAbility() {
            return diffScoreAbility;
        }

        public void setDiffScoreAbility(double diffScoreAbility) {
            this.diffScoreAbility = diffScoreAbility;
        }

        public int getDiffRankMain() {
            return diffRankMain;
        }

        public void setDiffRankMain(int diffRankMain) {
            this.diffRankMain = diffRankMain;
        }

        public int getRankMain() {
            return rankMain;
        }

        public void setRankMain(int rankMain) {
            this.rankMain = rankMain;
        }

        public int getScoreBasic() {
            return scoreBasic;
        }

        public void setScoreBasic(int scoreBasic) {
            this.scoreBasic = scoreBasic;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getRankCityPer() {
            return rankCityPer;
        }

        public void setRankCityPer(double rankCityPer) {
            this.rankCityPer = rankCityPer;
        }
    }
}
