/*
 * Gson model of the entrance channel list inside the BaseBean envelope, with an id, name, icon and
 * status for each channel. Field names match the JSON keys.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

public class EntranceChannelBean extends BaseBean {

    /**
     * Stays null when the response omits "list".
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One channel entry. The ints read 0 when their keys are missing, and the Strings read null.
     */
    public static class ListBean {

        private int id;
        private String name;
        /**
         * Kept as the text the server sends.
         */
        private String icon;
        /**
         * Reads 0 when absent; 1 marks an open channel.
         */
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
