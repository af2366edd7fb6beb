/*
 * Models the full result for one inspection detail: a detail type, one ReportDetailEntity with the
 * recorded answer and its checker fields, a list of BcheckListEntity people, a list of
 * PicListEntity pictures and a list of IndexDetailOptionListEntity choices. The outer object only
 * holds references to these; each nested class is static, so its instances are built on their own
 * and attached with the setters. Several fields are typed Object and several numbers are Strings,
 * so readers must cast or parse before using them, and everything reads null or zero until set.
 */
package com.belrario.inspection.entity;

import java.util.List;

public class InspectDetailsEntity {

    /**
     * All five top-level fields are null until set, and getters return the stored references, so a
     * caller looping over getPicList() must check for null first.
     */
    private String detailType;
    private ReportDetailEntity reportDetail;
    private List<BcheckListEntity> bcheckList;
    private List<PicListEntity> picList;
    private List<IndexDetailOptionListEntity> indexDetailOptionList;

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public void setReportDetail(ReportDetailEntity reportDetail) {
        this.reportDetail = reportDetail;
    }

    public void setBcheckList(List<BcheckListEntity> bcheckList) {
        this.bcheckList = bcheckList;
    }

    public void setPicList(List<PicListEntity> picList) {
        this.picList = picList;
    }

    public void setIndexDetailOptionList(List<IndexDetailOptionListEntity> indexDetailOptionList) {
        this.indexDetailOptionList = indexDetailOptionList;
    }

    public String getDetailType() {
        return detailType;
    }

    public ReportDetailEntity getReportDetail() {
        return reportDetail;
    }

    public List<BcheckListEntity> getBcheckList() {
        return bcheckList;
    }

    public List<PicListEntity> getPicList() {
        return picList;
    }

    public List<IndexDetailOptionListEntity> getIndexDetailOptionList() {
        return indexDetailOptionList;
    }

    /**
     * Identifiers, numbers, options and createTime are Strings, while scoring, star, checkerName
     * and checkerNumber are Object, so their runtime type depends on whatever the setter was
     * given.
     */
    public static class ReportDetailEntity {

        private String id;
        private String recordId;
        private String indexId;
        private String indexDetailId;
        private String indexDetailName;
        private String numbers;
        private String options;
        /**
         * Reading scoring as a number needs a check on its runtime type: set to Integer 5 it can
         * be cast, but set to the String "5" it must be parsed with Integer.parseInt.
         */
        private Object scoring;
        private String createTime;
        /**
         * checkerName and checkerNumber are Object while bCheckerName and bCheckerNumber below are
         * String, so the two pairs must be read differently.
         */
        private Object checkerName;
        private Object checkerNumber;
        private String bCheckerName;
        private String bCheckerNumber;
        private String checkerEvaluate;
        private Object star;

        public void setId(String id) {
            this.id = id;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setIndexId(String indexId) {
            this.indexId = indexId;
        }

        public void setIndexDetailId(String indexDetailId) {
            this.indexDetailId = indexDetailId;
        }

        public void setIndexDetailName(String indexDetailName) {
            this.indexDetailName = indexDetailName;
        }

        public void setNumbers(String numbers) {
            this.numbers = numbers;
        }

        public void setOptions(String options) {
            this.options = options;
        }

        public void setScoring(Object scoring) {
            this.scoring = scoring;
        }

        public void setStar(Object star) {
            this.star = star;
        }


        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCheckerName(Object checkerName) {
            this.checkerName = checkerName;
        }

        public void setCheckerNumber(Object checkerNumber) {
            this.checkerNumber = checkerNumber;
        }

        public void setBCheckerName(String bCheckerName) {
            this.bCheckerName = bCheckerName;
        }

        public void setBCheckerNumber(String bCheckerNumber) {
            this.bCheckerNumber = bCheckerNumber;
        }

        public void setCheckerEvaluate(String checkerEvaluate) {
            this.checkerEvaluate = checkerEvaluate;
        }

        public String getId() {
            return id;
        }

        public String getRecordId() {
            return recordId;
        }

        public String getIndexId() {
            return indexId;
        }

        public String getIndexDetailId() {
            return indexDetailId;
        }

        public String getIndexDetailName() {
            return indexDetailName;
        }

        public String getNumbers() {
            return numbers;
        }

        public String getOptions() {
            return options;
        }

        public Object getScoring() {
            return scoring;
        }

        public Object getStar() {
            return star;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getCheckerName() {
            return checkerName;
        }

        public Object getCheckerNumber() {
            return checkerNumber;
        }

        public String getBCheckerName() {
            return bCheckerName;
        }

        public String getBCheckerNumber() {
            return bCheckerNumber;
        }

        public String getCheckerEvaluate() {
            return checkerEvaluate;
        }
    }

    /**
     * Has the same five people fields as CheckEmp, but no isCheck flag and leeyou typed as Object;
     * copying into CheckEmp needs leeyou converted, for example with String.valueOf, which yields
     * the text "null" for a null value.
     */
    public static class BcheckListEntity {

        /**
         * An int, so an unset number reads 0.
         */
        private int checkNumber;
        private String checkName;
        private String headPic;
        private String deptName;
        private Object leeyou;

        public void setCheckNumber(int checkNumber) {
            this.checkNumber = checkNumber;
        }

        public void setCheckName(String checkName) {
            this.checkName = checkName;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setLeeyou(Object leeyou) {
            this.leeyou = leeyou;
        }

        public int getCheckNumber() {
            return checkNumber;
        }

        public String getCheckName() {
            return checkName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getDeptName() {
            return deptName;
        }

        public Object getLeeyou() {
            return leeyou;
        }
    }

    /**
     * Numeric fields are ints defaulting to 0, and url is null until set.
     */
    public static class PicListEntity {

        private int id;
        /**
         * An int, while ReportDetailEntity keeps its id as a String, so matching the two needs a
         * conversion such as String.valueOf(12).equals("12").
         */
        private int reportDetailId;
        private String url;
        /**
         * No values for type are defined in this class.
         */
        private int type;

        public void setId(int id) {
            this.id = id;
        }

        public void setReportDetailId(int reportDetailId) {
            this.reportDetailId = reportDetailId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public int getReportDetailId() {
            return reportDetailId;
        }

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Carries the same five fields as AgentMark, all as Strings; building an AgentMark needs
     * parsing, so id "7" and dOptionScore "5" become 7 and 5 through Integer.parseInt, which
     * throws NumberFormatException on null, empty or non-numeric text.
     */
    public static class IndexDetailOptionListEntity {

        private String id;
        private String indexDetailId;
        private String dOption;
        /**
         * A String here even though AgentMark.getDOptionScore returns an int.
         */
        private String dOptionScore;
        private String optionTitle;

        public void setId(String id) {
            this.id = id;
        }

        public void setIndexDetailId(String indexDetailId) {
            this.indexDetailId = indexDetailId;
        }

        public void setDOption(String dOption) {
            this.dOption = dOption;
        }

        public void setDOptionScore(String dOptionScore) {
            this.dOptionScore = dOptionScore;
        }

        public void setOptionTitle(String optionTitle) {
            this.optionTitle = optionTitle;
        }

        public String getId() {
            return id;
        }

        public String getIndexDetailId() {
            return indexDetailId;
        }

        public String getDOption() {
            return dOption;
        }

        public String getDOptionScore() {
            return dOptionScore;
        }

        public String getOptionTitle() {
            return optionTitle;
        }
    }
}
