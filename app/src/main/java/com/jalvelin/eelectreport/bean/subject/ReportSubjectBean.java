/*
 * Groups majors under parents: each entry has a parent id and name and a list of child majors,
 * each child with its own id and name. Walking the data means iterating the entries, then each
 * entry's spe list.
 */
package com.jalvelin.eelectreport.bean.subject;

import com.jalvelin.eelectreport.bean.BaseBean;

import java.util.List;

public class ReportSubjectBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * p_id and p_name describe the group; nothing here ties the child ids in spe to p_id.
         */
        private int p_id;
        private String p_name;
        /**
         * spe stays null if the reply omits it, so loop over it only after a null check.
         */
        private List<SpeBean> spe;

        public int getP_id() {
            return p_id;
        }

        public void setP_id(int p_id) {
            this.p_id = p_id;
        }

        public String getP_name() {
            return p_name;
        }

        public void setP_name(String p_name) {
            this.p_name = p_name;
        }

        public List<SpeBean> getSpe() {
            return spe;
        }

        public void setSpe(List<SpeBean> spe) {
            this.spe = spe;
        }

        public static class SpeBean {

            private int id;
            private String name;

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
        }
    }
}
