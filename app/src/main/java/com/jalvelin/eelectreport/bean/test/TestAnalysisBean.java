/*
 * Holds test results as three lists of majors, named best, good and fit. Only the best entries
 * carry an id; the other two carry just a name. Each list stays null until set.
 */
package com.jalvelin.eelectreport.bean.test;

import com.jalvelin.eelectreport.bean.BaseBean;

import java.util.List;

public class TestAnalysisBean extends BaseBean {

    private List<BestSpecialtyBean> bestSpecialty;
    private List<GoodSpecialtyBean> goodSpecialty;
    private List<FitSpecialtyBean> fitSpecialty;

    public List<BestSpecialtyBean> getBestSpecialty() {
        return bestSpecialty;
    }

    public void setBestSpecialty(List<BestSpecialtyBean> bestSpecialty) {
        this.bestSpecialty = bestSpecialty;
    }

    public List<GoodSpecialtyBean> getGoodSpecialty() {
        return goodSpecialty;
    }

    public void setGoodSpecialty(List<GoodSpecialtyBean> goodSpecialty) {
        this.goodSpecialty = goodSpecialty;
    }

    public List<FitSpecialtyBean> getFitSpecialty() {
        return fitSpecialty;
    }

    public void setFitSpecialty(List<FitSpecialtyBean> fitSpecialty) {
        this.fitSpecialty = fitSpecialty;
    }

    /**
     * The only one of the three entry types with an id, so only these majors can be looked up by
     * id.
     */
    public static class BestSpecialtyBean {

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

    /**
     * GoodSpecialtyBean and FitSpecialtyBean each hold one name field, but they are separate
     * types, so a List of one cannot be passed where a List of the other is expected.
     */
    public static class GoodSpecialtyBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class FitSpecialtyBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
