/*
 * Describes a chapter as a flat set of fields plus a list of child chapters, each a nested
 * ChapterListEntity with nearly the same fields. Most descriptive fields are typed Object, so they
 * accept any value and their getters need a cast or toString before use; id, roleId, currPage and
 * pageSize are ints that read 0 until set. Chapter and its entries differ in two places: parentId
 * is Object here but int in ChapterListEntity, and chapterList is a typed List here but a plain
 * Object in ChapterListEntity, so typed nesting stops after one level.
 */
package com.belrario.inspection.entity;

import java.util.List;

public class Chapter {

    private int id;
    private String name;
    /**
     * parentId is Object here, so it can be null; in ChapterListEntity it is an int that cannot.
     */
    private Object parentId;
    private String type;
    /**
     * Each Object field from here on starts null, and its getter returns whatever object was
     * stored, so sectionCount set to Integer 4 must be cast back to Integer; casting it to String
     * throws ClassCastException.
     */
    private Object isUsable;
    private Object creatorNumber;
    private Object creatorName;
    private Object menderNumber;
    private Object menderName;
    /**
     * roleId is an int defaulting to 0 while roleName is an Object; they are set separately, so
     * nothing keeps the two matching.
     */
    private int roleId;
    private Object createTime;
    /**
     * creatorTimeS and creatorTimeE are set independently, and nothing here checks one against the
     * other.
     */
    private Object creatorTimeS;
    private Object creatorTimeE;
    private Object sectionCount;
    private Object roleName;
    private Object sectionNum;
    private Object avgScore;
    /**
     * currPage and pageSize are plain ints with no range check; zero or negative values are stored
     * as given.
     */
    private int currPage;
    private int pageSize;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(Object parentId) {
        this.parentId = parentId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsUsable(Object isUsable) {
        this.isUsable = isUsable;
    }

    public void setCreatorNumber(Object creatorNumber) {
        this.creatorNumber = creatorNumber;
    }

    public void setCreatorName(Object creatorName) {
        this.creatorName = creatorName;
    }

    public void setMenderNumber(Object menderNumber) {
        this.menderNumber = menderNumber;
    }

    public void setMenderName(Object menderName) {
        this.menderName = menderName;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setCreatorTimeS(Object creatorTimeS) {
        this.creatorTimeS = creatorTimeS;
    }

    public void setCreatorTimeE(Object creatorTimeE) {
        this.creatorTimeE = creatorTimeE;
    }

    public void setSectionCount(Object sectionCount) {
        this.sectionCount = sectionCount;
    }

    public void setRoleName(Object roleName) {
        this.roleName = roleName;
    }

    public void setSectionNum(Object sectionNum) {
        this.sectionNum = sectionNum;
    }

    public void setAvgScore(Object avgScore) {
        this.avgScore = avgScore;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }



    /**
     * Getters return field values directly with no defaults substituted, so an unset name reads
     * null and an unset id reads 0.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Object getParentId() {
        return parentId;
    }

    public String getType() {
        return type;
    }

    public Object getIsUsable() {
        return isUsable;
    }

    public Object getCreatorNumber() {
        return creatorNumber;
    }

    public Object getCreatorName() {
        return creatorName;
    }

    public Object getMenderNumber() {
        return menderNumber;
    }

    public Object getMenderName() {
        return menderName;
    }

    public int getRoleId() {
        return roleId;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public Object getCreatorTimeS() {
        return creatorTimeS;
    }

    public Object getCreatorTimeE() {
        return creatorTimeE;
    }

    public Object getSectionCount() {
        return sectionCount;
    }

    public Object getRoleName() {
        return roleName;
    }

    public Object getSectionNum() {
        return sectionNum;
    }

    public Object getAvgScore() {
        return avgScore;
    }

    public int getCurrPage() {
        return currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Declared public as well as having accessors, so code can read or replace the list without
     * going through the setter.
     */
    public List<ChapterListEntity> chapterList;

    public List<ChapterListEntity> getChapterList() {
        return chapterList;
    }

    /**
     * Stores the caller's list itself, not a copy; adding to that list later changes what
     * getChapterList returns.
     */
    public void setChapterList(List<ChapterListEntity> chapterList) {
        this.chapterList = chapterList;
    }

    /**
     * Static, so an entry needs no enclosing Chapter instance and holds no reference back to one.
     */
    public static class ChapterListEntity {

        private int id;
        private String name;
        /**
         * An int here, so an entry whose parent was never set reads 0, which cannot be told apart
         * from an explicit parent id of 0.
         */
        private int parentId;
        private String type;
        private Object isUsable;
        private Object creatorNumber;
        private Object creatorName;
        private Object menderNumber;
        private Object menderName;
        private int roleId;
        private Object createTime;
        private Object creatorTimeS;
        private Object creatorTimeE;
        private Object sectionCount;
        private Object roleName;
        private Object sectionNum;
        /**
         * Typed Object rather than List, so any value can be stored and a caller must check its
         * runtime type before treating it as a list.
         */
        private Object chapterList;
        private Object avgScore;
        /**
         * The same unchecked ints as in the outer class.
         */
        private int currPage;
        private int pageSize;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * As in Chapter, the Object fields here start null and give back whatever was stored.
         */
        public void setIsUsable(Object isUsable) {
            this.isUsable = isUsable;
        }

        public void setCreatorNumber(Object creatorNumber) {
            this.creatorNumber = creatorNumber;
        }

        public void setCreatorName(Object creatorName) {
            this.creatorName = creatorName;
        }

        public void setMenderNumber(Object menderNumber) {
            this.menderNumber = menderNumber;
        }

        public void setMenderName(Object menderName) {
            this.menderName = menderName;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public void setCreatorTimeS(Object creatorTimeS) {
            this.creatorTimeS = creatorTimeS;
        }

        public void setCreatorTimeE(Object creatorTimeE) {
            this.creatorTimeE = creatorTimeE;
        }

        public void setSectionCount(Object sectionCount) {
            this.sectionCount = sectionCount;
        }

        public void setRoleName(Object roleName) {
            this.roleName = roleName;
        }

        public void setSectionNum(Object sectionNum) {
            this.sectionNum = sectionNum;
        }

        /**
         * Accepts any object, including null.
         */
        public void setChapterList(Object chapterList) {
            this.chapterList = chapterList;
        }

        public void setAvgScore(Object avgScore) {
            this.avgScore = avgScore;
        }

        public void setCurrPage(int currPage) {
            this.currPage = currPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getParentId() {
            return parentId;
        }

        public String getType() {
            return type;
        }

        public Object getIsUsable() {
            return isUsable;
        }

        public Object getCreatorNumber() {
            return creatorNumber;
        }

        public Object getCreatorName() {
            return creatorName;
        }

        public Object getMenderNumber() {
            return menderNumber;
        }

        public Object getMenderName() {
            return menderName;
        }

        public int getRoleId() {
            return roleId;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public Object getCreatorTimeS() {
            return creatorTimeS;
        }

        public Object getCreatorTimeE() {
            return creatorTimeE;
        }

        public Object getSectionCount() {
            return sectionCount;
        }

        public Object getRoleName() {
            return roleName;
        }

        public Object getSectionNum() {
            return sectionNum;
        }

        /**
         * Returns the stored Object unchanged; a caller expecting a List must cast and gets
         * ClassCastException if something else was stored.
         */
        public Object getChapterList() {
            return chapterList;
        }

        public Object getAvgScore() {
            return avgScore;
        }

        public int getCurrPage() {
            return currPage;
        }

        public int getPageSize() {
            return pageSize;
        }
    }
}
