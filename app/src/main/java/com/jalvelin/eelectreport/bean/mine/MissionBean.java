/*
 * Lists tasks, each with an id, a name, a description and the class name of the activity that
 * carries it out. The class name is only a string, so turning it into a class takes a lookup such
 * as Class.forName, which fails for a null or unknown name.
 */
package com.jalvelin.eelectreport.bean.mine;

import com.jalvelin.eelectreport.bean.BaseBean;

import java.util.List;

public class MissionBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int id;
        private String taskName;
        private String taskDescribe;
        /**
         * Full name of the activity that performs the task; may be null.
         */
        private String className;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getTaskDescribe() {
            return taskDescribe;
        }

        public void setTaskDescribe(String taskDescribe) {
            this.taskDescribe = taskDescribe;
        }

        /**
         * Returns the raw string unchanged, null included, so check it before using it to start
         * anything.
         */
        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
