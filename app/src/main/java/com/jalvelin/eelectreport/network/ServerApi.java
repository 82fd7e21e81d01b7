/*
 * Declares the app's HTTP endpoints as a Retrofit interface, whose implementation Retrofit builds
 * at runtime; each call returns a cold RxJava Observable that sends its request only when
 * subscribed. Most methods are form-encoded POSTs whose @Field and @FieldMap arguments become the
 * request body, while the few @GET methods send no body. Every path is relative and is resolved
 * against the Retrofit base URL. Responses are converted into bean types, or handed back as a raw
 * ResponseBody that the subscriber must read and close. Several paths are shared by overloads that
 * differ only in the fields they send, such as news/list, the analysis calls taking task_id or
 * r_id, and user/update.
 */
package com.jalvelin.eelectreport.network;

import com.jalvelin.eelectreport.bean.AnswerBean;
import com.jalvelin.eelectreport.bean.BannerBean;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.bean.EntranceChannelBean;
import com.jalvelin.eelectreport.bean.FinishTestBean;
import com.jalvelin.eelectreport.bean.MBTIBean;
import com.jalvelin.eelectreport.bean.MajorBean;
import com.jalvelin.eelectreport.bean.MajorLineBean;
import com.jalvelin.eelectreport.bean.MyVolunteerListBean;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.bean.NewsDetailBean;
import com.jalvelin.eelectreport.bean.OrderListBean;
import com.jalvelin.eelectreport.bean.ProfessorBean;
import com.jalvelin.eelectreport.bean.ProfessorDetailBean;
import com.jalvelin.eelectreport.bean.ProvinceBean;
import com.jalvelin.eelectreport.bean.ReportExamBean;
import com.jalvelin.eelectreport.bean.SchoolAndMajorBean;
import com.jalvelin.eelectreport.bean.SchoolBean;
import com.jalvelin.eelectreport.bean.SchoolLineBean;
import com.jalvelin.eelectreport.bean.SelectSubjectDetailBean;
import com.jalvelin.eelectreport.bean.SubjectBean;
import com.jalvelin.eelectreport.bean.SwitchSchoolBean;
import com.jalvelin.eelectreport.bean.SystemTypeBean;
import com.jalvelin.eelectreport.bean.TestHistoryBean;
import com.jalvelin.eelectreport.bean.TestResultAnalysisBean;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.bean.VersionBean;
import com.jalvelin.eelectreport.bean.VipBean;
import com.jalvelin.eelectreport.bean.VolunteerHistoryBean;
import com.jalvelin.eelectreport.bean.VolunteerResultBean;
import com.jalvelin.eelectreport.bean.WxPayBean;
import com.jalvelin.eelectreport.bean.YearBean;
import com.jalvelin.eelectreport.bean.home.AcceptanceSchoolBean;
import com.jalvelin.eelectreport.bean.home.AcceptanceSchoolDetailBean;
import com.jalvelin.eelectreport.bean.home.AnalysisResultBean;
import com.jalvelin.eelectreport.bean.home.HistoryBatchBean;
import com.jalvelin.eelectreport.bean.home.MajorDetailBean;
import com.jalvelin.eelectreport.bean.home.UpdateScoreBean;
import com.jalvelin.eelectreport.bean.mine.CouponBean;
import com.jalvelin.eelectreport.bean.mine.IsNewBean;
import com.jalvelin.eelectreport.bean.mine.MissionBean;
import com.jalvelin.eelectreport.bean.mine.ScoreChangeBean;
import com.jalvelin.eelectreport.bean.mine.ScoreHistoryBean;
import com.jalvelin.eelectreport.bean.mine.ShareBean;
import com.jalvelin.eelectreport.bean.mine.ShareHistoryBean;
import com.jalvelin.eelectreport.bean.subject.HighSchoolSubjectDetailBean;
import com.jalvelin.eelectreport.bean.subject.ReportSubjectBean;
import com.jalvelin.eelectreport.bean.subject.ReportSubjectListBean;
import com.jalvelin.eelectreport.bean.subject.SchoolCountBean;
import com.jalvelin.eelectreport.bean.subject.SelectSubjectHistoryBean;
import com.jalvelin.eelectreport.bean.subject.SubjectCombineBean;
import com.jalvelin.eelectreport.bean.test.TestAnalysisBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * API
 */

public interface ServerApi {
    // 版本更新
    @GET("edition/info")
    Observable<VersionBean> versionInfo();

    // 年份列表
    @GET("systemType/year")
    Observable<YearBean> getYear();

    // banner列表
    @FormUrlEncoded
    @POST("banner/getByType")
    Observable<BannerBean> getBannerList(@Field("type") int type, @Field("page") int page, @Field("limit") int limit);

    // 新闻列表
    @FormUrlEncoded
    @POST("news/list")
    Observable<NewsBean> getNewsList(@Field("typename") String typename, @Field("page") int page, @Field("limit") int limit);

    // 新闻列表（带新闻子表）
    @FormUrlEncoded
    @POST("news/list")
    Observable<NewsBean> getNewsList(@Field("typename") String typename, @Field("channelId") String channelId,
                                     @Field("page") int page, @Field("limit") int limit);

    // 文化课报道 -- 最前面的头条
    @FormUrlEncoded
    @POST("news/list")
    Observable<NewsBean> getWenNews(@Field("typename") String typename, @Field("page") int page, @Field("limit") int limit);

    // 文化课报道 --- 最前面的头条
    @FormUrlEncoded
    @POST("news/list")
    Observable<NewsBean> getQue(@Field("channelId") String channelId, @Field("page") int page, @Field("limit") int limit);

    // 综合 --- 最前面的头条
    @FormUrlEncoded
    @POST("news/list")
    Observable<NewsBean> getChannelList(@Field("channelId") String channelId, @Field("page") int page, @Field("limit") int limit);

    // 频道列表
    @FormUrlEncoded
    @POST("channel/list")
    Observable<EntranceChannelBean> getEntranceChannel(@Field("id") String id, @Field("page") int page, @Field("limit") int limit);

    // 频道新闻列表
    @FormUrlEncoded
    @POST("news/list")
    Observable<NewsBean> getEntranceChannelDetail(@Field("typename") String typename, @Field("page") int page, @Field("limit") int limit);

    // 高考新闻页
    @FormUrlEncoded
    @POST("news/local")
    Observable<NewsBean> getNewsLocal(@Field("local") String local, @Field("page") int page, @Field("limit") int limit);

    // 高考新闻页之招生简章保存id
    @FormUrlEncoded
    @POST("news/enrollbrochure")
    Observable<NewsBean> getSchoolId(@Field("channelId") String channelId, @Field("schoolName") String schoolName);

    // 分类模块 -- 得分兑换的热门兑换的数据
    @FormUrlEncoded
    @POST("exchange/list")
    Observable<ScoreChangeBean> getScoreChangeList(@Field("hot") int hot);

    // 分类模块 -- 得分兑换全部列表
    @GET("exchange/list")
    Observable<ScoreChangeBean> getScoreChangeList();

    // 任务列表
    // 分类模块 -- 得分任务列表 --- 热门展示
    @FormUrlEncoded
    @POST("task/list")
    Observable<MissionBean> getMissionList(@Field("hot") int hot);

    // 分类模块 -- 得分任务列表
    @GET("task/list")
    Observable<MissionBean> getMissionList();

    // 得分兑换
    @FormUrlEncoded
    @POST("exchange/exchangeIntegral")
    Observable<BaseBean> changeScore(@Field("user_id") int user_id, @Field("exchange_id") int exchange_id);

    // 积分历史
    @FormUrlEncoded
    @POST("integralRecord/list")
    Observable<ScoreHistoryBean> getScoreHistory(@Field("user_id") int user_id);

    // 分享使用
    // 分享看领取的历史列表
    @FormUrlEncoded
    @POST("coupon/mobileList")
    Observable<ShareHistoryBean> getShareHistory(@Field("user_id") int user_id);

    // 分享信息列表
    @FormUrlEncoded
    @POST("activity/getUrl")
    Observable<ShareBean> getShareUrl(@Field("user_id") int user_id);

    // 提现申请
    @FormUrlEncoded
    @POST("cash/addCash")
    Observable<BaseBean> addCash(@Field("user_id") int user_id, @Field("mobile") String mobile,
                                 @Field("alipay") String alipay, @Field("price") String price);

    // 注册
    @FormUrlEncoded
    @POST("user/regis")
    Observable<UserInfoBean> registerUser(@Field("mobile") String mobile, @Field("provinceId") String provinceId,
                                          @Field("provinceName") String provinceName, @Field("sourceId") String sourceId, @Field("sourceName") String sourceName,
                                          @Field("regionId") String regionId, @Field("regionName") String regionName,
                                          @Field("enrollmentYear") String enrollmentYear, @Field("wx") String wx, @Field("qq") String qq);

    // 发送验证码
    @FormUrlEncoded
    @POST("message/getMessage")
    Observable<BaseBean> getVariableCode(@Field("mobile") String mobile);

    // 登录
    @FormUrlEncoded
    @POST("user/login")
    Observable<UserInfoBean> login(@Field("mobile") String mobile, @Field("Verification") String variableCode);

    // 用户信息
    @FormUrlEncoded
    @POST("user/info")
    Observable<UserInfoBean> getUserInfo(@Field("token") String token);

    // 测试列表
    @FormUrlEncoded
    @POST("testList/list")
    Observable<TestHistoryBean> getTestHistoryList(@Field("userId") int userId);

    // 推荐页
    // 我的志愿列表
    @FormUrlEncoded
    @POST("volunteer/list")
    Observable<MyVolunteerListBean> getVolunteerList(@Field("userId") int user_id,@Field("page") int page, @Field("limit") int limit);

    // 志愿结果
    @FormUrlEncoded
    @POST("position/result")
    Observable<VolunteerResultBean> getVolunteerResult(@Field("userInfoId") int userInfoId,
                                                       @Field("strategyType") int strategyType, @Field("reportBatch") String reportBatch,
                                                       @Field("source") String source, @Field("proviences") String proviences,
                                                       @Field("schoolsAndSpeces") String schoolsAndSpeces);

    // 志愿结果 --- 模拟
    @FormUrlEncoded
    @POST("position2016/result")
    Observable<VolunteerResultBean> getVolunteerResultSim(@Field("userInfoId") int userInfoId,
                                                          @Field("strategyType") int strategyType, @Field("reportBatch") String reportBatch,
                                                          @Field("batch_source") String source, @Field("proviences") String proviences,
                                                          @Field("schoolsAndSpeces") String schoolsAndSpeces, @Field("task_id") Integer taskId);

    // 志愿结果切换拍类型
    @FormUrlEncoded
    @POST("position/currentuserallowselectshcoolandspecialty")
    Observable<SwitchSchoolBean> getVolunteerSwitch(@Field("userInfoId") int userInfoId,
                                                    @Field("source") String source, @Field("reportBatch") String reportBatch,
                                                    @Field("schoolId") int schoolId);

    // 创建志愿
    @FormUrlEncoded
    @POST("position/createvolunteer")
    Observable<BaseBean> commitVolunteer(@Field("userInfoId") int userInfoId, @Field("source") String source,
                                         @Field("title") String title, @Field("batch_id") int batchId,
                                         @Field("subject_name") String subjectName, @Field("schoolDataList") String schoolDataList);

    // 志愿历史详情
    @FormUrlEncoded
    @POST("volunteer/info")
    Observable<VolunteerHistoryBean> getVolunteerDetail(@Field("v_id") int v_id);

    // 3科成绩
    @FormUrlEncoded
    @POST("subjectScore/add")
    Observable<BaseBean> addScore(@Field("user_id") int user_id,
                                  @FieldMap Map<String, String> majorMap, @FieldMap Map<String, String> subjectMap);

    // 学科选择
    // 学科选择历史
    @FormUrlEncoded
    @POST("volunteer/edList")
    Observable<SelectSubjectHistoryBean> getSelectSubjectHistory(@Field("userinfo_id") int user_id, @Field("page") int page, @Field("limit") int limit);

    // 学校，专业选择结果
    @FormUrlEncoded
    @POST("sssubject/getSchoolAndSpeInfo")
    Observable<SelectSubjectDetailBean> getSelectSubjectInfo(@Field("userInfoId") int userInfoId,
                                                             @Field("specialty_id") String specialty_id, @Field("subjects") String subjects);

    // 选科结果保存
    @FormUrlEncoded
    @POST("sssubject/createHistory")
    Observable<BaseBean> createSubjectHistory(@Field("userInfoId") int userInfoId, @Field("subjects") String subjects,
                                              @Field("speciatys") String specialties,  @Field("task_id") int taskId);

    // 选科高校报告
    @FormUrlEncoded
    @POST("sssubject/listTwo")
    Observable<ReportExamBean> getSubjectReportLv2(@Field("userId") int user_id,@Field("pId") int pId,@Field("subject1") int subject_id1,
                                                   @Field("subject2") int subject_id2,@Field("subject3") int subject_id3);

    // 选考 --- 报告一/二 的等级
    @FormUrlEncoded
    @POST("sssubject/listOneAndTwo")
    Observable<ReportSubjectBean> getSubjectReportLv1_Lv2(@Field("userInfoId") int userInfoId,
                                                          @Field("subjects") String subjects);

    // 选科专业报告
    @FormUrlEncoded
    @POST("sssubject/listThree")
    Observable<ReportSubjectListBean> getSubjectReportLv3(@Field("userInfoId") int userInfoId,
                                                          @Field("specialty_pid") int specialty_pid, @Field("subjects") String subjects);

    // 高考选科专业列表
    @FormUrlEncoded
    @POST("sssubject/listOne")
    Observable<ReportExamBean> getSubjectReportLv1(@Field("userId") int user_id,@Field("subject1") int subject_id1,@Field("subject2") int subject_id2,
                                                   @Field("subject3") int subject_id3);

    // 录取率
    // 录取率历史
    @FormUrlEncoded
    @POST("acceptanceRateHis/schoolList")
    Observable<AcceptanceSchoolBean> getAcceptanceSchool(@Field("user_id") int userInfoId);

    // 录取率学校详情
    @FormUrlEncoded
    @POST("subjectScore/acceptanceRate")
    Observable<AcceptanceSchoolDetailBean> getAcceptanceSchoolDetail(@Field("user_id") int userInfoId, @Field("school_id") int school_id);

    // 选考详细分析
    @FormUrlEncoded
    @POST("subjectScore/evaluationAnalysis")
    Observable<AnalysisResultBean> getAnalysisReport(@Field("user_id") int userInfoId, @Field("task_id") Integer taskId);

    // 用户反馈
    @FormUrlEncoded
    @POST("feedback/add")
    Observable<BaseBean> addFeedback(@Field("userId") int userId, @Field("userName") String nickName,
                                     @Field("userTel") String mobile, @Field("content") String content,
                                     @Field("ptime") long time);

    // 更新提醒
    @FormUrlEncoded
    @POST("user/isNew")
    Observable<IsNewBean> getIsNewGaoKao(@Field("user_id") int userId, @Field("province") String province, @Field("year") String year);

    // 兑换页面
    // 可兑换积分商品
    @GET("commodity/updateScore")
    Observable<UpdateScoreBean> getUpdateScoreCommodity();

    // 兑换码
    @FormUrlEncoded
    @POST("vip/activation")
    Observable<BaseBean> activeVIP(@Field("verification") String code, @Field("number") String number,
                                   @Field("cam") String cam, @Field("id") int user_id);

    // 兑换页面
    // 图片验证码
    @FormUrlEncoded
    @POST("vip/captcha.jpg")
    Observable<ResponseBody> getImgCode(@Field("id") int user_id);

    // VIP商品
    @FormUrlEncoded
    @POST("vipcommodity/list")
    Observable<VipBean> getVipCommodity(@Field("page") int page, @Field("limit") int limit);

    // 可使用优惠券
    @FormUrlEncoded
    @POST("coupon/couponList")
    Observable<CouponBean> getCoupon(@Field("mobile") String mobile);

    // 重新登录
    @FormUrlEncoded
    @POST("user/longLogin")
    Observable<UserInfoBean> autoLogin(@Field("mobile") String mobile, @Field("token") String token);

    // 用户
    // 一键登录
    @FormUrlEncoded
    @POST("user/pLogin")
    Observable<UserInfoBean> cmccLogin(@Field("token") String token);

    // 用户登录 --- 微信
    @FormUrlEncoded
    @POST("user/wxLogin")
    Observable<UserInfoBean> loginWx(@Field("openid") String openid);

    // 用户绑定 ---- 微信
    @FormUrlEncoded
    @POST("user/wxBind")
    Observable<UserInfoBean> bindWx(@Field("wx") String openid, @Field("mobile") String mobile,
                                    @Field("Verification") String code);

    // 用户登录 --- qq
    @FormUrlEncoded
    @POST("user/qqLogin")
    Observable<UserInfoBean> loginQQ(@Field("openid") String openid);

    // 用户绑定 ---- qq
    @FormUrlEncoded
    @POST("user/qqBind")
    Observable<UserInfoBean> bindQQ(@Field("qq") String openid, @Field("mobile") String mobile,
                                    @Field("Verification") String code);

    /**
     * Sends the user id plus the score as form fields to user/update; with userId 12 and score
     * "580" the body is id=12&score=580, and the reply is converted into a BaseBean. The three
     * methods that follow post to the same path, each pairing id with exactly one other field
     * (enrollmentYear, name, subject), so changing several profile attributes through this
     * interface takes several calls. The score travels as a String that nothing here checks. A
     * null score is dropped by Retrofit, which leaves a body holding only id.
     */
    @FormUrlEncoded
    @POST("user/update")
    Observable<BaseBean> updateUserScore(@Field("id") int userId, @Field("score") String score);

    /**
     * Posts id and enrollmentYear to the same user/update path as the score update; enrollmentYear
     * is also the key that registerUser sends. The year is passed through as an unparsed String,
     * so a value such as "abc" goes out as enrollmentYear=abc, because nothing here restricts it
     * to digits. Because userId is a primitive int it is always sent, while a null year is omitted
     * by Retrofit and the body then carries only id.
     */
    @FormUrlEncoded
    @POST("user/update")
    Observable<BaseBean> updateUserYear(@Field("id") int userId, @Field("enrollmentYear") String year);

    @FormUrlEncoded
    @POST("user/update")
    Observable<BaseBean> updateUserNickname(@Field("id") int userId, @Field("name") String nickname);

    /**
     * Posts id and subject to user/update and yields a BaseBean. The subject goes out as one field
     * value exactly as given, so if a caller joins several subjects into one String, the separator
     * and order are decided by that caller alone. A null subject is left out of the body by
     * Retrofit.
     */
    @FormUrlEncoded
    @POST("user/update")
    Observable<BaseBean> updateUserSubject(@Field("id") int userId, @Field("subject") String subject);

    // 历史评估报告
    // 历史评估报告批次
    @FormUrlEncoded
    @POST("subjectRange/batch")
    Observable<HistoryBatchBean> getHistoryBatch(@Field("user_id") int user_id);

    // 普通高考学校选科列表
    @FormUrlEncoded
    @POST("subjectRange/list")
    Observable<SchoolBean> getHighSchoolSelectList(@Field("school_name") String schoolName, @Field("provinceId") Integer provinceId,
                                                   @Field("typeId") Integer typeId, @Field("levelId") Integer levelId,
                                                   @Field("batchId") Integer batchId, @Field("page") int page, @Field("limit") int limit);

    // 高校详细选科要求
    @FormUrlEncoded
    @POST("subjectRange/info")
    Observable<HighSchoolSubjectDetailBean> getHighSchoolSelectInfo(@Field("user_id") int user_id, @Field("school_id") int school_id);

    // 微信支付
    @FormUrlEncoded
    @POST("order/wxpay/pay")
    Observable<WxPayBean> wxPay(@Field("user_id") int user_id, @Field("type") int type, @Field("id") int id,
                                @Field("coupon_id") String coupon_id);

    // 支付宝支付
    @FormUrlEncoded
    @POST("order/zfbpay/pay")
    Observable<ResponseBody> alipay(@Field("user_id") int user_id, @Field("type") int type, @Field("id") int id,
                                    @Field("coupon_id") String coupon_id);

    // 我的订单列表
    @FormUrlEncoded
    @POST("order/list")
    Observable<OrderListBean> getOrderList(@Field("user_id") int user_id, @Field("page") int page, @Field("limit") int limit);

    // 订单详情
    @FormUrlEncoded
    @POST("order/info")
    Observable<ResponseBody> getOrderInfo(@Field("id") int id);

    // 删除订单
    @FormUrlEncoded
    @POST("order/delete")
    Observable<ResponseBody> deleteOrder(@Field("id") int id);

    // 院校专业首页
    // 院校-- 高校库--院校排行
    @FormUrlEncoded
    @POST("school/list")
    Observable<SchoolBean> getSchoolList(@Field("tname") String type, @Field("name") String name,
                                         @Field("province") String province, @Field("page") int page, @Field("limit") int limit);

    // 按频道获取全部院校
    @FormUrlEncoded
    @POST("school/listAllByChannel")
    Observable<SchoolAndMajorBean> getSchoolList(@Field("locationId") String locationId, @Field("channelId") String channelId,
                                                 @Field("name") String name);

    // 新的高校库高校列表
    @FormUrlEncoded
    @POST("school/listByName")
    Observable<SchoolBean> getSchoolListByName(@Field("name") String name, @Field("provinceId") Integer provinceId,
                                               @Field("typeId") Integer typeId, @Field("levelId") Integer levelId,
                                               @Field("batchId") Integer batchId, @Field("page") int page, @Field("limit") int limit);

    // 院校--省市区
    @GET("areainfo/listall")
    Observable<ResponseBody> getAllArea();

    // 志愿填报首页 -- vip
    // 三科成绩的院校和专业的数量信息
    @FormUrlEncoded
    @POST("sssubject/getSpeAndSchoolList")
    Observable<SchoolCountBean> getSchoolCount(@Field("userInfoId") int userInfoId, @Field("subjects") String subjects, @Field("speciatys") String specialties);

    // 志愿填报 -- vip
    // 三科怎么选 -- 地区切换
    @FormUrlEncoded
    @POST("systemType/batch")
    Observable<SystemTypeBean> getLocalBatch(@Field("user_id") int user_id);

    // 志愿填报 -- vip
    // 三科怎么选 -- 地区切换(2016)
    @FormUrlEncoded
    @POST("systemType/batch2")
    Observable<SystemTypeBean> getSimBatch(@Field("user_id") int user_id);

    // 志愿填报（2016年）/普通地区 -- vip
    // 专业院校库 --- 三科怎么选 就是选成绩和目标这里
    // 获取学校专业组合形式的三科
    @FormUrlEncoded
    @POST("sssubject/getSpeSubjectList")
    Observable<SubjectCombineBean> getSubjectCombineList(@Field("userInfoId") int userInfoId, @Field("speciatys") String specialties);

    // 历史详情
    @FormUrlEncoded
    @POST("sssubject/getSpeSubjectList")
    Observable<SubjectCombineBean> getSubjectCombineListHistory(@Field("userInfoId") int userInfoId, @Field("speciatys") String specialties, @Field("h_id") int h_id);

    // 志愿填报（2016年）/普通地区
    // 专业院校库 --- 三科怎么选 --就是选目标这里
    // 获取科目列表
    @FormUrlEncoded
    @POST("subject/list")
    Observable<SubjectBean> getSubjectList(@Field("page") int page, @Field("limit") int limit);

    // 选科试题
    // 选科量表列表 --- 开始测试的试题
    @FormUrlEncoded
    @POST("testSubject/selectBySort")
    Observable<AnswerBean> getSubjectTest(@Field("sort_num") int sort_num);

    // 选科试题
    // 选科量表 --- 保存答案并返回结果
    @FormUrlEncoded
    @POST("testSubject/analysis")
    Observable<ResponseBody> getSubjectAnalysis(@Field("user_id") int user_id, @FieldMap Map<String, String> answer, @Field("task_id") Integer taskId);

    // 选科试题
    // 选科量表 --- 保存答案并返回结果 --- 历史查看
    @FormUrlEncoded
    @POST("testSubject/analysis")
    Observable<ResponseBody> getSubjectHistory(@Field("user_id") int user_id, @FieldMap Map<String, String> answer, @Field("r_id") int r_id);

    // 新闻详情
    @FormUrlEncoded
    @POST("news/info")
    Observable<NewsDetailBean> getNewsDetail(@Field("id") int id);

    // 普通地区
    // 意向专业 --- 星星
    @FormUrlEncoded
    @POST("specialty/collection")
    Observable<BaseBean> collectMajor(@Field("userId") int userId, @Field("specialtyId") int specialtyId, @Field("flag") int flag);

    // 意向学校 --- 星星
    @FormUrlEncoded
    @POST("school/collection")
    Observable<BaseBean> collectSchool(@Field("userId") int userId, @Field("schoolId") int schoolId, @Field("flag") int flag);

    // 普通地区
    // 查询是否为意向专业 --- 星星
    @FormUrlEncoded
    @POST("specialty/collectionInfo")
    Observable<ResponseBody> isMajorCollect(@Field("userId") int userId, @Field("specialtyId") int specialtyId);

    // 查询是否为意向学校 --- 星星
    @FormUrlEncoded
    @POST("school/collectionInfo")
    Observable<ResponseBody> isSchoolCollect(@Field("userId") int userId, @Field("schoolId") int schoolId);

    // 普通地区
    // 意向专业列表 --- 星星
    @FormUrlEncoded
    @POST("specialty/collectionList")
    Observable<MajorBean> getCollectMajorList(@Field("id") int userId, @Field("page") int page, @Field("limit") int limit);

    // 意向院校列表 --- 星星
    @FormUrlEncoded
    @POST("school/collectionList")
    Observable<SchoolBean> getCollectSchoolList(@Field("id") int userId, @Field("page") int page, @Field("limit") int limit);

    // 普通地区
    // 专业列表详情
    @FormUrlEncoded
    @POST("specialty/info")
    Observable<MajorDetailBean> getMajorInfo(@Field("id") int specialtyId);

    // 专业解读 --- 优势院校
    @FormUrlEncoded
    @POST("specialty/advantageSchool")
    Observable<SchoolBean> getMajorAdvantageSchool(@Field("id") int specialtyId, @Field("page") int page, @Field("limit") int limit);

    // 专业解读 --- 相似专业推荐
    @FormUrlEncoded
    @POST("specialty/similar")
    Observable<MajorBean> getSimilarMajor(@Field("id") int specialtyId);

    // MBTI专业库列表
    @FormUrlEncoded
    @POST("mbti/specialty")
    Observable<MajorBean> getMBTIMajor(@Field("pid") int occId, @Field("typeCode") String type, @Field("page") int page, @Field("limit") int limit);

    // MBTI试题
    // 开始测试
    @FormUrlEncoded
    @POST("mbti/selectBySort")
    Observable<MBTIBean> getMBTITest(@Field("sort_num") int sort_num);

    // MBTI试题结果分析
    // 结果分析
    @FormUrlEncoded
    @POST("mbti/analysis")
    Observable<TestResultAnalysisBean> getMBTIAnalysis(@Field("user_id") int user_id, @Field("combination") String combination, @FieldMap Map<String, String> answer, @Field("task_id") Integer taskId);

    // MBTI试题结果分析
    // 结果分析 --- 历史
    @FormUrlEncoded
    @POST("mbti/analysis")
    Observable<TestResultAnalysisBean> getMBTIHistory(@Field("user_id") int user_id, @Field("combination") String combination, @FieldMap Map<String, String> answer, @Field("r_id") int r_id);

    // 霍兰德专业库列表
    @FormUrlEncoded
    @POST("hld/specialty")
    Observable<MajorBean> getHollandMajor(@Field("pid") int occId, @FieldMap Map<String, Integer> typeCode, @Field("page") int page, @Field("limit") int limit);

    // 霍兰德试题
    // 开始测试
    @FormUrlEncoded
    @POST("hld/selectBySort")
    Observable<AnswerBean> getHollandTest(@Field("sort_num") int sort_num);

    // 霍兰德试题结果分析
    // 分析结果
    @FormUrlEncoded
    @POST("hld/analysis")
    Observable<TestResultAnalysisBean> getHollandAnalysis(@Field("user_id") int user_id, @Field("type_code") String typeCode, @FieldMap Map<String, Integer> majorMap, @Field("task_id") Integer taskId);

    // 霍兰德试题结果分析
    // 分析结果 --- 历史
    @FormUrlEncoded
    @POST("hld/analysis")
    Observable<TestResultAnalysisBean> getHollandHistory(@Field("user_id") int user_id, @Field("type_code") String typeCode, @FieldMap Map<String, Integer> majorMap, @Field("r_id") int r_id);

    // 大有职能试题
    // 开始测试
    @FormUrlEncoded
    @POST("dyzn/selectBySort")
    Observable<AnswerBean> getAbilityTest(@Field("sort_num") int sort_num);

    // 大有职能试题结果分析
    // 分析结果
    @FormUrlEncoded
    @POST("dyzn/analysis")
    Observable<TestResultAnalysisBean> getAbilityAnalysis(@Field("user_id") int user_id, @FieldMap Map<String, Integer> listScore, @Field("task_id") Integer taskId);

    // 大有职能试题结果分析
    // 分析结果 --- 历史
    @FormUrlEncoded
    @POST("dyzn/analysis")
    Observable<TestResultAnalysisBean> getAbilityHistory(@Field("user_id") int user_id, @FieldMap Map<String, Integer> listScore, @Field("r_id") int r_id);

    // 大有职能专业库
    @FormUrlEncoded
    @POST("dyzn/specialty")
    Observable<MajorBean> getAbilityMajor(@Field("pid") int occId, @FieldMap Map<String, Integer> typeCode, @Field("page") int page, @Field("limit") int limit);

    // 职业试题
    // 开始测试
    @FormUrlEncoded
    @POST("zym/selectBySort")
    Observable<AnswerBean> getJobTest(@Field("sort_num") int sort_num);

    // 职业试题结果分析
    // 结果分析
    @FormUrlEncoded
    @POST("zym/analysis")
    Observable<TestResultAnalysisBean> getJobAnalysis(@Field("user_id") int user_id, @FieldMap Map<String, Integer> typeCode, @Field("task_id") Integer taskId);

    // 职业试题结果分析
    // 结果分析 --- 历史
    @FormUrlEncoded
    @POST("zym/analysis")
    Observable<TestResultAnalysisBean> getJobHistory(@Field("user_id") int user_id, @FieldMap Map<String, Integer> typeCode, @Field("r_id") int r_id);

    // 省份，城市
    @FormUrlEncoded
    @POST("areainfo/list")
    Observable<ProvinceBean> getAreaInfo(@Field("parentId") String parent_id);

    // 大家都在搜
    @FormUrlEncoded
    @POST("specialty/like")
    Observable<SchoolAndMajorBean> getSearchList(@Field("name") String schoolName, @Field("page") int page, @Field("limit") int limit);

    // 大类等列表 ------- 志愿查询
    @FormUrlEncoded
    @POST("systemType/list")
    Observable<SystemTypeBean> getSystemType(@Field("tname") String type, @Field("page") int page, @Field("limit") int limit);

    // 专业院校库--列表（志愿）
    @FormUrlEncoded
    @POST("specialty/list")
    Observable<MajorBean> getMajorList(@Field("pId") int occId, @Field("tname") String type, @Field("live") String live, @Field("page") int page, @Field("limit") int limit);

    // 热门专家
    @FormUrlEncoded
    @POST("expert/hot")
    Observable<ProfessorBean> getHotExpert(@Field("provinceName") String provinceName, @Field("sourceName") String sourceName, @Field("page") int page, @Field("limit") int limit);

    // 专家列表
    @FormUrlEncoded
    @POST("expert/list")
    Observable<ProfessorBean> getProfessorList(@Field("sourceName") String sourceName, @Field("expertType") String expertType,
                                               @Field("serviceType") String serviceType, @Field("order") String order,
                                               @Field("page") int page, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("school/consultation")
    Observable<SchoolLineBean> getSchoolScoreLine(@Field("schoolId") int schoolId, @Field("tname") String type, @Field("subject") String subject, @Field("province") String province);

    /**
     * schoolId is a primitive int, so it is always present: an unset id goes out as schoolId=0
     * rather than being left out. The String fields vanish when null, so with schoolId 105 and a
     * null year and batch the body holds schoolId=105 plus whichever of tname, subject and
     * province are non-null. If the converter cannot map the reply into MajorLineBean, the
     * Observable ends with onError and emits no item, so each subscriber needs an error handler.
     */
    @FormUrlEncoded
    @POST("school/consultation")
    Observable<MajorLineBean> getMajorScoreLine(@Field("schoolId") int schoolId, @Field("tname") String type, @Field("subject") String subject,
                                                @Field("province") String province, @Field("year") String year, @Field("batch") String batch);

    // 专家详情
    @FormUrlEncoded
    @POST("expert/info")
    Observable<ProfessorDetailBean> getProfessorDetail(@Field("userId") int userId, @Field("id") int id);

    // 分析结果
    @FormUrlEncoded
    @POST("testList/analysis")
    Observable<TestAnalysisBean> getTestAnalysis(@Field("userinfoId") int user_id);

    // 模拟 - 录取率保存
    @FormUrlEncoded
    @POST("acceptanceRateHis/add")
    Observable<BaseBean> switchAcceptanceRate(@Field("user_id") int userinfoId, @Field("score") String score, @Field("batch") String batch, @Field("provinces") String provinces, @Field("levels") String levels, @Field("school_types") String school_types);

    // 判断有没有加分数据
    @FormUrlEncoded
    @POST("subjectScore/haveAddScore")
    Observable<ResponseBody> isAddScore(@Field("userinfoId") int user_id);

    // 判断有没有做过测试 -- 综合分析
    @FormUrlEncoded
    @POST("testList/havingTest")
    Observable<FinishTestBean> isFinishTest(@Field("userId") int user_id);
}
