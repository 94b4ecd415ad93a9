/*
 * Wraps a list of drafts in the shape the H5 page receives. It only holds data and checks nothing,
 * so the list and every field stay null until they are set.
 */
package com.app.robot.vs_h5;

import java.util.List;

/**
 * The local drafts handed to the H5 page.
 */
public class H5DraftBean {
    private List<Draft> list;

    public List<Draft> getList() {
        return list;
    }

    public void setList(List<Draft> list) {
        this.list = list;
    }

    /**
     * Every draft value is kept as a string, time included, so any formatting is left to whoever
     * fills it.
     */
    public static class Draft {
        private String id;
        private String cover;
        private String name;
        private String time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
