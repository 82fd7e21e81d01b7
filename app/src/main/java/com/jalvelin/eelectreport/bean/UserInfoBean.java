/*
 * Wraps the user record in a userinfo object, so the outer bean adds nothing beyond its BaseBean
 * fields. The server answer and the stored copy have this same shape. A field added here is
 * therefore both read from the server and written to the file whenever the bean is stored. All
 * binding goes through field names, so renaming a field changes the key it reads and writes. That
 * would also stop older stored copies from filling it.
 */
package com.jalvelin.eelectreport.bean;

/**
 * The signed-in user. App stores the whole bean as Gson JSON in a private file and reads userinfo
 * back from there.
 */
public class UserInfoBean extends BaseBean {

    /**
     * Null when the answer or the stored JSON has no userinfo key. Check it before reading any
     * user field.
     */
    private UserinfoBean userinfo;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Keys are spelled as the server sends them, camelCase and snake_case mixed. The int fields
     * read 0 when absent.
     */
    public static class UserinfoBean {

        private int id;
        /**
         * Text as sent. When the bean is stored it is written to the file with every other field.
         */
        private String token;
        private String mobile;
        private String name;
        /**
         * Gson matches the key uPicture against this field name and ignores the accessors, so
         * renaming getUPicture changes nothing on the wire, while renaming the field does.
         */
        private String uPicture;
        /**
         * rank and score are Strings, not numbers, so arithmetic needs a parse that also copes
         * with empty or null text.
         */
        private String rank;
        private String provinceName;
        private String sourceId;
        private String sourceName;
        private String regionName;
        /**
         * One of the snake_case keys among camelCase ones. It must match the server spelling
         * exactly or it stays null.
         */
        private String enrollment_year;
        private String subject;
        private String score;
        /**
         * vip through acceptance_rate_number are ints, so for each of them a missing key and a
         * sent 0 read alike.
         */
        private int vip;
        private int frequency;
        private int couponCount;
        /**
         * An int, so it cannot hold a fraction. A sent value such as 12.5 makes Gson fail rather
         * than round it.
         */
        private int balance;
        private int growth;
        private int integral;
        private int acceptance_rate_number;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUPicture() {
            return uPicture;
        }

        public void setUPicture(String uPicture) {
            this.uPicture = uPicture;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getEnrollment_year() {
            return enrollment_year;
        }

        public void setEnrollment_year(String enrollment_year) {
            this.enrollment_year = enrollment_year;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public int getGrowth() {
            return growth;
        }

        public void setGrowth(int growth) {
            this.growth = growth;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getAcceptance_rate_number() {
            return acceptance_rate_number;
        }

        public void setAcceptance_rate_number(int acceptance_rate_number) {
            this.acceptance_rate_number = acceptance_rate_number;
        }
    }
}
