package com.belrario.assistant.entity;

import java.util.List;

/**
 * The calendars the user follows.
 */
public class SubListEntity {
    private List<FollowInfo> list;

    public List<FollowInfo> getList() {
        return list;
    }

    public void setList(List<FollowInfo> list) {
        this.list = list;
    }

    public static class FollowInfo {
        private long id;
        private String followId;
        private String followName;
        private int type;
        private boolean sel;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getFollowId() {
            return followId;
        }

        public void setFollowId(String followId) {
            this.followId = followId;
        }

        public String getFollowName() {
            return followName;
        }

        public void setFollowName(String followName) {
            this.followName = followName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isSel() {
            return sel;
        }

        public void setSel(boolean sel) {
            this.sel = sel;
        }
    }
}
