/*
 * Holds the app's endpoint addresses and shared settings as public static fields on a class with
 * no methods, so callers read them directly as Settings.NAME. Many entries are static final
 * Strings formed by joining one of the base-address constants near the top with a path. Because
 * every part is itself a constant, each result is a compile-time constant that the Java compiler
 * copies into every class that reads it, so changing a value means rebuilding those callers too.
 * Some base constants end with a slash and others do not, and each derived constant follows its
 * own base's convention. The non-final fields further down start empty or zero and get their
 * values at run time.
 */
package com.raltetix.news.qingtianrb.common;

/**
 * 应用程序的全部常量，在这里定义
 *
 */
public class Settings {


    // 各服务的基础地址
    public static final String BASE_URL = "http://portal.newsapp.example:9008";
    /**
     * Holds the same string as BASE_SQUARE_URL, but the two are separate constants, so editing one
     * leaves every URL built on the other pointing at the old host.
     */
    public static final String BASE_USERINFO_URL = "http://square.newsapp.example";
    /**
     * FEEDBACK_URL_POST and FEEDBAK_URL_POST join these two bases with the same path, so today
     * they resolve to identical strings; they would differ only if the two base values were made
     * different.
     */
    public static final String BASE_SQUARE_URL = "http://square.newsapp.example";
    /**
     * Has no trailing slash, so every constant derived from it appends a path that begins with a
     * slash; it is also the only base written with https.
     */
    public static final String BASE_ORDER_URL = "https://api.newsapp.example";
    /**
     * Ends without a slash; constants built on it, such as ACTIVITYRULE_URL and ARTICLE_IMAGES,
     * supply their own leading slash.
     */
    public static final String TBASE_USERINFO_URL = "http://ui.newsapp.example";
    public static final String TAOCHENG_BASICURL="http://api.newsapp.example";
    /**
     * Unlike the other bases, this one ends with a slash, so derived constants such as SILDER_URL
     * append "api/..." with no leading slash. Removing this slash, or adding one to the paths,
     * would join them wrongly in all six derived addresses.
     */
    public static final String SILDER_BASICURL="http://vote.newsapp.example/";

    // 统计上报
    public static final String ACTION_URL = "http://metrics.newsapp.example:85/Action";

    /**
     * Carries no query string, so a caller must add "?" before the first parameter; the json path
     * segment selects a JSON response from this public geocoding service.
     */
    public static final String MAP_GOOGLE_URL = "http://maps.googleapis.com/maps/api/geocode/json";
    //读取最新资源
    public static final String LASTUPDATE_URL ="http://web.newsapp.example/api/Article/GetClassifyLastUpdateDate";

    //获取栏目
    public static final String NEWCOLUMN_URL = "http://web.newsapp.example/api/Article/Classify";
    // 轮播活动
    public static final String SILDER_URL=SILDER_BASICURL+"api/SilderActivity";
    // 热门活动
    public static final String HOTACTIVITY_URL=SILDER_BASICURL+"api/HotActivity";
    //我报名的活动
    public static final String MYCOLLCTIONACTIVITY_URL=SILDER_BASICURL+"api/MyColleActivity";
    //活动分页
    public static final String CITY_ACTIVITY=SILDER_BASICURL+"api/CityActivity";
    // 活动提交
    public static final String SIGNPOST_URL=SILDER_BASICURL+"Activity/SignActivityPost";
    //生成订单
    public static final String SIGNUPID_URL=BASE_ORDER_URL+"/api/ActivityPay/GenerateOrders";
    //预支付
    public static final String SIGNUPPAY_URL=BASE_ORDER_URL+"/api/ActivityPay/PrePay";
    //获取结果
    public static final String SIGNUPRES_URL=BASE_ORDER_URL+"/api/ActivityPay/GetOrderPayResult";
    //获取活动规则
    public static final String ACTIVITYRULE_URL=TBASE_USERINFO_URL+"/Activity/rules/";
    //用户金币明细
    public static final String USERCOINTASK_URL=TBASE_USERINFO_URL+"/Activity/UserCoinDetails/";
    //我报名的活动
    public static final String PARTACTIVITYP_URL=SILDER_BASICURL+"api/MyParActivity";
    //签到校验码
    public static final String IMGSIGN_URL=BASE_ORDER_URL+"/api/User/SignIn";
    /**
     * 栏目列表
     */
    public static final String COLUMNS_URL = "http://portal.newsapp.example:9008/UserData/2471/Column.xml";
    /**
     * 栏目资讯列表
     */
    public static final String COLUMN_NEWS_URL = BASE_URL+"/api/Column?format=xml";
    /**
     *验证码
     */

    public static final String VERIFICATIONCODE_URL=BASE_USERINFO_URL+"/api/GetCaptcha";
    /**
     * 个人中心： 反馈意见
     */
    public static final String FEEDBACK_URL = BASE_USERINFO_URL+"/api/PostFeedBack";
    /**
     * Has the same path as FEEDBAK_URL_POST below; the notes on BASE_USERINFO_URL and
     * BASE_SQUARE_URL explain why the two strings currently match.
     */
    public static final String FEEDBACK_URL_POST = BASE_USERINFO_URL+"/api/Feedback";
    /**
     * 意见反馈
     */
    public static final String FEEDBAK_URL_POST = BASE_SQUARE_URL + "/api/Feedback";
    // 个人中心： 预览APP版本更新：
    public static final String GET_PRO_VER_URL = BASE_USERINFO_URL+"/api/Newspaper/Get/"+Settings.NID+"?JSON=TRUE";

    //添加评论
    //参数 Token=用户token&ArticleIdx=文章ID&Content=评论内容
    public static final String SUBCOMMENT_NEWURL="http://web.newsapp.example/api/Article/Comment";

    /**
     * Ends with a slash, so whatever a caller appends becomes the final path segment; appending
     * "42" gives a URL ending in "/GetCommentsCount/42".
     */
    public static final String ARTICLE_COMMENTS_COUNT_GET=TBASE_USERINFO_URL+"/api/CommentApi/GetCommentsCount/";

    /**
     * Sits on TBASE_USERINFO_URL with a trailing slash, whereas COMMENTAPI_URL reaches the same
     * GetComments path on a separately written host literal.
     */
    public static final String ARTICLE_COMMENTS_GET=TBASE_USERINFO_URL+"/api/CommentApi/GetComments/";

    /**
     * Holds exactly the same literal as SUBCOMMENT_NEWURL; the two are independent, so a change to
     * one is not reflected in the other.
     */
    public static final String ARTICLE_COMMENT_POST="http://web.newsapp.example/api/Article/Comment";

    //获取用户信息
    public static final String GET_USER_URL=BASE_ORDER_URL+"/api/User/GetUserinfoByToken";
    //校验用户
    public static final String USER_TONS_URL=BASE_USERINFO_URL+"/api/User/GetCheckUid";
    //天气预报地址
    public static final String WEATHER_URL="http://weather.51wnl.com/weatherinfo/GetMoreWeather?weatherType=0&cityCode=";
    /**
     * Lower bound paired with SAVE_SIZE_MAX; the trailing comment gives the unit as kilobytes, and
     * 100 sits below the maximum of 200.
     */
    public static final int SAVE_SIZE_MIN = 100; //< kb
    /**
     * With the minimum at 100, the two bounds leave a 100 kb range between them.
     */
    public static final int SAVE_SIZE_MAX = 200; //< kb
    /**
     * As a compile-time boolean constant it is copied into callers' class files, so a check such
     * as if (Settings.DEBUG) is fixed when those callers compile, and flipping it requires
     * rebuilding them.
     */
    public static final boolean DEBUG = true;

        /**
         * GET_PRO_VER_URL, declared earlier, reads Settings.NID. It gets these digits rather than
         * null only because NID is a constant variable whose value the compiler folds in. If NID
         * were made non-constant, for example computed at run time, GET_PRO_VER_URL would be
         * initialized first and contain the text "null". The same digits are also written out
         * inside COLUMNS_URL, ABOUT_URL and RENT_CODE, none of which reads NID.
         */
        public static final String NID = "2471";
    /**
     * Its text equals the value of COLUMN_NEWS_URL, but it is written as a full literal rather
     * than built from BASE_URL, so it will not follow a change to BASE_URL. It already has a query
     * string, so extra parameters must be joined with "&".
     */
    public static final String LOADING_NEWS_URL = "http://portal.newsapp.example:9008/api/Column?format=xml";
    // 服务栏目
    public static final String SERVICE_COLUMN_URL = BASE_URL+"/api/ServiceColumn?format=xml";
    /**
     * Shares the GovWindowLinkApi controller with APILIST, LINKAPI_URL_GRID, LINKAPI_URL_LIST and
     * the follow and unfollow addresses, all written as literals on one host.
     */
    public static final String LINKAPI_URL = "http://web.newsapp.example/api/GovWindowLinkApi/GetGovWindowTypeList";
    /**
     * Points into the same data directory as COLUMNS_URL, with the port written out, so both stay
     * fixed if BASE_URL moves.
     */
    public static final String ABOUT_URL = "http://portal.newsapp.example:9008/UserData/2471/Site.xml";

    /**
     * Has the same host string as LOADIMG_URL; neither ends with a slash, so a relative path
     * appended to either needs its own leading slash.
     */
    public static final String NEWS_CONTENT_OR_PHOTO_URL ="http://cms.newsapp.example";
    /**
     * Kept as a separate constant from NEWS_CONTENT_OR_PHOTO_URL although the values match.
     */
    public static final String LOADIMG_URL = "http://cms.newsapp.example";
    /**
     * 订单首页：生成订单
     */
    public static final String ORDERID_URL=BASE_ORDER_URL+"/api/Pay/GenerateOrders";
    /**
     * Built on BASE_ORDER_URL like the pay and user endpoints around it, so it follows that base's
     * host and https scheme.
     */
    public static final String PAPERIDMESS_URL = BASE_ORDER_URL+"/api/Newspaper/GetNewspaperGroup";

    /**
     * Resolves to the same address as REGISTER_STEP2, so both constants send requests to one
     * CheckPhoneCode endpoint.
     */
    public static final String MDOIFY_GETCHAHGEPASSWORD_URL=BASE_ORDER_URL+"/api/User/CheckPhoneCode";
    /**
     * 订单首页：预支付
     */
    public static final String PREPAY_URL=BASE_ORDER_URL+"/api/Pay/PrePay";
    /**
     * Holds the same digits as NID but as a separate literal, so the two must be changed together.
     */
    public static final String RENT_CODE="2471";    //站点代码
    /**
     * 订单首页：读取支付结果
     */
    public static final String RES_URL=BASE_ORDER_URL+"/api/Pay/GetOrderPayResult";
    /**
     * 订单支付详情
     */
    public static final String ORDERPAYDETAIL_URL=BASE_ORDER_URL+"/api/Pay/GetOrderPayDetail";
    /**
     * Duplicates ORDERPAYDETAIL_URL exactly; either name gives the same request address.
     */
    public static final String PAYDETAIL_URL=BASE_ORDER_URL+"/api/Pay/GetOrderPayDetail";
    /**
     * 我的订单：订单列表
     */
    public static final String INTEGRALORDER_URL=BASE_ORDER_URL+"/api/User/QueryMyIntegralOrders";
    /**
     * 积分商品列表
     */
    public static final String INTEGRAL_URL=BASE_ORDER_URL+"/api/User/QueryIntegralCommodity";
    /**
     * 重新支付
     */
    public static final String APPLYBACK_URL=BASE_ORDER_URL+"/api/Pay/Order/";
    /**
     * 取消或关闭订单
     */
    public static final String COUPON_DELETE_LIST_URL=BASE_SQUARE_URL+"/api/Merchant/CanecelCoupon/";
    /**
     * 查看订单支付状态
     */
    public static final String GETORDETDETA_URL=BASE_ORDER_URL+"/api/User/GetOrderDetail?Token={Token}&OrderIdx={OrderIdx}";
    /**
     * 确认兑换
     */
    public static final String GERINTREGERORDER_URL=BASE_ORDER_URL+"/api/User/GenerateIntegralOrders";
    /**
     * 查看积分详情
     */
    public static final String DUIHUANG_DETAIL=BASE_ORDER_URL+"/api/User/GetOrderDetail";
    /**
     * Ends with a slash, so it works as a base for relative paths without a leading slash:
     * REQUEST_ORDER_BASEURL + "api/Article/List" equals the value of NEW_LIST_DATA.
     */
    public static final String REQUEST_ORDER_BASEURL="http://web.newsapp.example/";
    //    /api/Article/List 参数：Classify={栏目 ID}&LastUpdateTime={LastUpdateTime}&PageIndex={PageIndex}
    public static final String NEW_LIST_DATA="http://web.newsapp.example/api/Article/List";
    //新闻头条列表
    public static final String TOUCHNEW_URLS="http://web.newsapp.example/api/Article/TouchNewsList";
    //新闻头条
    public static final String TOUCHNEW_URL="http://web.newsapp.example/api/Article/TouchNews";
    //专题
    public static final String SUBJECTLIST_URL="http://web.newsapp.example/api/Article/SubjectList";
    /**
     * Unlike the constants above, this field and the path and screen fields after it are
     * non-final. The String ones start as "" and stay that way until some caller assigns them, so
     * code that reads them too early gets no directory.
     */
    public static String TEMP_PATH = "";
    /**
     * Because it is not final, the compiler does not inline it: readers see whatever value was
     * last assigned, and since the field is static that value is shared by every reader in the
     * same class loader.
     */
    public static String CACHE_PATH = "";
    /**
     * Has the same starting value and lifecycle as TEMP_PATH and CACHE_PATH.
     */
    public static String RESERVE_PATH = "";
    public static String APK_SAVE = "";
    public static String DOWNLOAD_PATH = "";
    /**
     * An int field with no initializer, so Java starts it at 0 until it is assigned; sizing a view
     * from it before then uses zero.
     */
    public static int DISPLAY_WIDTH;
    /**
     * Defaults to 0 like DISPLAY_WIDTH, so an integer ratio such as width / height computed before
     * this field is assigned throws ArithmeticException.
     */
    public static int DISPLAY_HEIGHT;
    /**
     * Also starts at 0, so a layout that subtracts it from DISPLAY_HEIGHT is unchanged until it is
     * assigned.
     */
    public static int STATUS_BAR_HEIGHT;

    // 下载路径
    public static final String DEFAULT_IMAGE_DOWLOAD_URL = "http://ui.newsapp.example";

    /**
     * Despite its name, this points at the Device/SaveDetailInfo path, not at a Feedback path like
     * FEEDBACK_URL_POST.
     */
    public static final String FEEDBACKS_URL = BASE_ORDER_URL+"/api/Device/SaveDetailInfo";

    // 猜你喜欢
    public static final String HOTMENSD_URL=BASE_ORDER_URL+"/api/Merchant/GetHotRecommend";

    /**
     *更换手机号找回密码
     */
    public static final String FIND_PASSWORD_URL=BASE_ORDER_URL+"/api/User/ForgetPassword";

    /**
     *
     * 第三方注册和绑定账号
     */
    public static final String REGISTER_URL=BASE_ORDER_URL+"/api/User/Register";
    /**
     * This binding address and the access-token check on the next line both sit under the Auth
     * controller, as do LOGIN_URL and RELATE_PHONE_NUMBER.
     */
    public static final String BIND_THIRD_PLATFORM=BASE_ORDER_URL+"/api/Auth/BindThirdApp";
    public static final String CHECK_THREE_PLATFORM=BASE_ORDER_URL+"/api/Auth/CheckAccessToken";
    /**
     * 注册
     */
    public static final String REGISTER_REG = BASE_ORDER_URL+"/api/User/GetRegisterPhoneCode";
    public static final String REGISTER_STEP2 = BASE_ORDER_URL+"/api/User/CheckPhoneCode";
    /**
     * Queries under User/QueryAddress; CREATERESS_URL reaches the related User/Address/ path with
     * a trailing slash for an appended segment.
     */
    public static final String QUERYADDRESS_URL=BASE_ORDER_URL+"/api/User/QueryAddress";
    public static final String DITYDETAIL_URL=BASE_ORDER_URL+"/api/User/GetIntegralCommodityDetail";
    /**
     * 个人中心：个人信息
     */
    public static final String PERSONAL_URL=BASE_ORDER_URL+"/api/User/Update";
    /**
     * 个人中心：登录
     */
    public static final String LOGIN_URL =BASE_ORDER_URL+ "/api/Auth/CheckUserPWD";
    // 第三方登录
    public static final String RELATE_PHONE_NUMBER=BASE_ORDER_URL+"/api/Auth/RelatePhoneNumber";
    /**
     * 个人中心：注销
     */
    public static final String LOGOUT_URL =BASE_USERINFO_URL + "/api/LoginOut";
    // 分享
    public static final String POSTSHARE_URL="http://web.newsapp.example/api/Article/PostShare";
    // 获取点赞  /api/Article/PostArticleZambia  参数 uidx=文章 ID&name=
    public static final String PRAISE_URL ="http://web.newsapp.example/api/Article/PostArticleZambia";

    /**
     * Includes the leading dot, so it is appended straight to a base name: "photo" +
     * PICTURE_TEMP_EXTENSION gives "photo.tmp".
     */
    public static final String PICTURE_TEMP_EXTENSION = ".tmp";
    /**
     * Ends with a slash and carries no query string, so an id appended directly forms the last
     * segment; ARTICLE_DETAIL + "7" ends in "/GetArticle/7".
     */
    public static final String ARTICLE_DETAIL = "http://web.newsapp.example/api/Article/GetArticle/";
    /**
     * Built on TBASE_USERINFO_URL rather than the literal host used by ARTICLE_DETAIL, so the two
     * article endpoints can point at different hosts.
     */
    public static final String ARTICLE_IMAGES = TBASE_USERINFO_URL + "/api/Article/GetArticleForImages";
    /**
     * Resolves to the same address as REGISTER_URL; the two names are interchangeable at run time.
     */
    public static final String RESIGIST_URL = BASE_ORDER_URL + "/api/User/Register";
    /**
     * Has the same value as PERSONAL_URL.
     */
    public static final String USERUPDATE_URL=BASE_ORDER_URL+"/api/User/Update";
    // 个人中心:上传头像
    public static final String USERAVATAR_URL=BASE_ORDER_URL+"/api/User/UploadUserAvatar";




    /**
     * 文章栏目
     */
    public static final String ARTICLE_CLASSIFY_GET = "http://web.newsapp.example/api/Article/Classify";

    // 获取图片上传的七牛token
    public static final String GET_QINIU_TOKEN = "http://web.newsapp.example//api/Article/GetQiniuInfo";
    /**
     * 获取栏目信息
     */
    public static final String SQUARE_CLASSIFY_GET = BASE_ORDER_URL + "/api/Classify/QueryClassify";

    // 我要发信息 栏目信息
    public static final String SQUARE_COLIMN_URL = BASE_SQUARE_URL + "/api/Classify/GetClassify";

    // 商店列表请求地址
    public static final String SQUARE_SHOP_LIST_URL = BASE_ORDER_URL + "/api/Merchant/QueryMerchants";

    // 信息列表请求地址广场
    public static final String SQUARE_INFO_LIST_URL =BASE_ORDER_URL +"/api/ClassifiedAds/QueryPage";

    // 分类信息栏目
    public static final String SORTCLAIFY_URL = BASE_ORDER_URL + "/api/Classify/QueryClassify";
    // 分类信息列表
    public static final String SORTLISTBY_URL = BASE_ORDER_URL + "/api/ClassifiedAds/QueryPage";

    //角标信息列表
    public static final String SQUARE_INFO_LIST_URLPP =BASE_SQUARE_URL+"/api/ClassifiedAds/GetPage";

    // 获取区县列表
    public static final String SQUARE_CITY_LIST_URL = BASE_SQUARE_URL + "/api/Region/GetAll";

    // 获取区县名称
    public static final String SQUARE_CITYNAME_URL = BASE_SQUARE_URL + "/api/Region/Get?address=";

    /**
     * IsCollection, PostCollection and DeleteCollection share one controller and are written as
     * literals, so none of them follows a change to any base constant.
     */
    public static final String ISCOLLECTION_URL = "http://web.newsapp.example/api/Article/IsCollection";

    public static final String COLLECTION_URL = "http://web.newsapp.example/api/Article/PostCollection";

    /**
     * Holds the same text as CANCEL_COLLECT below, so either constant deletes through one
     * endpoint.
     */
    public static final String DELETECOLLECTION_URL = "http://web.newsapp.example/api/Article/DeleteCollection";

    // 取消收藏
    public static final String CANCEL_COLLECT = "http://web.newsapp.example/api/Article/DeleteCollection";

    /**
     * Written as a full literal on the same host as the other article collection endpoints, unlike
     * USERCOLLECT_URL, which sits on BASE_ORDER_URL.
     */
    public static final String USERCOLLECTION_URL = "http://web.newsapp.example/api/Article/QueryUserCollections";

    // 我的投稿列表 /api/Article/GetMyApplyList 参数 Token=&PageIndex=1
    public static final String REBELLION_HISTORY_LIST = "http://web.newsapp.example/api/Article/GetMyApplyList";

    //投稿入口开关
    public static final String ARTICLE_APPLY = "http://web.newsapp.example//api/Article/ApplyArticle";

    // 获取商店 的优惠信息和电话
    public static final String SHOP_DATA_URL = BASE_ORDER_URL+"/api/Merchant/GetMerchantsByUser";

    // 获取商店 的优惠信息和电话
    public static final String SHOP_DATA_ITEM_URL = BASE_ORDER_URL + "/api/Merchant/GetMerchantDetail";

    // 商家展示图片列表
    public static final String SHOP_PHOTO_LIST_URL = BASE_ORDER_URL + "/api/Merchant/QueryShowImages";

    //接口地址是： GetSalesPromotionsDetail
    public static final String DINGDAN_URL =BASE_ORDER_URL+"/api/Merchant/GetSalesPromotionsDetail";

    // 获取信息的详情
    public static final String INFO_DATA_ITEM_URL = BASE_ORDER_URL + "/api/ClassifiedAds/GetClassifiedDetail";


    /**
     * Another GovWindowLinkApi path written in full, like LINKAPI_URL.
     */
    public static final String APILIST="http://web.newsapp.example/api/GovWindowLinkApi/GetGovList";
    //分享
    public static final String SHOP_SHARE = "http://share.newsapp.example/shop-view-";
    /**
     * 首次领取
     */
    public static final String FIRSTGrabProd_URL=BASE_ORDER_URL+"/api/Merchant/GrabProducts";
    /**
     * 同栏评论
     */
    public static final String MOREPINLUN_URL= BASE_ORDER_URL+"/api/Merchant/QueryCommentsByUser";

    /**
     * 获取他人评论
     */
    public static final String QUERYCOMMENTOTHER_URL= BASE_ORDER_URL+"/api/User/QueryCommentWithMe/";
    /**
     * Has the same value as QUERYCOMMENTOTHER_URL, including the trailing slash that makes an
     * appended value the final path segment.
     */
    public static final String COMMENTWITHME_URL= BASE_ORDER_URL+"/api/User/QueryCommentWithMe/";

    /**
     * 关注商家
     */
    public static final String QUERYFAVOURITEMWECHANT_URL=BASE_ORDER_URL+"/api/Merchant/QueryFavoriteMerchants";


    /**
     * 查询发表了 评论过
     */
    public static final String SHANGHU_GET= BASE_ORDER_URL+"/api/Merchant/QueryComments";
    /*   收藏操作*/
    public static final String SHOP_SET_URL = BASE_ORDER_URL+"/api/Merchant/Enshrine/";
    //查询是否收藏
    public static final String SHOP_GET_URL = BASE_ORDER_URL+"/api/Merchant/Enshrine/";
    // 获取商店 的优惠信息和电话
    public static final String SHOP_COUPON_URL = BASE_SQUARE_URL+"/api/Merchant/GetSalesPromotion";
    // 获取收藏数量
    public static final String SHOP_COUNT_URL = BASE_ORDER_URL + "/api/Merchant/GetEnshrineCount";
    // 获取新闻和专题收藏数量
    public static final String USERCOLLECT_URL = BASE_ORDER_URL + "/api/User/GetUserCollectCount";

    // 删除收藏
    public static final String SHOP_DELETE_LIST_URL = BASE_ORDER_URL + "/api/Merchant/Enshrine/delete";
    //获取支付列表
    public static final String SHOP_PayDetail_URL=BASE_ORDER_URL+"/api/Pay/QueryPayOrderPayDetailsByUserID";
    /**
     * Already carries a complete query string with fixed parameters, so a caller adding more must
     * start with "&", not "?".
     */
    public static final String YINGTAN_WLWZ_URL = "http://forum.newsapp.example/mobile?isshowbar=false&PaperGroupID=8673";
    // 商家活动
    public static final String COUPON_COUNT_URL = BASE_SQUARE_URL+"/api/Merchant/GetEnshrineCountBySalesPromotion";

    /**
     * Despite the COUPON name, this resolves to Pay/QueryUserOrders on BASE_ORDER_URL, while its
     * COUPON neighbours use BASE_SQUARE_URL.
     */
    public static final String COUPON_COUNT_LIST_URL = BASE_ORDER_URL+"/api/Pay/QueryUserOrders";
    // 优惠信息
    public static final String COUPON_DATA_URL = BASE_SQUARE_URL+"/api/Merchant/GetCoupon";

    // 获取评论数量
    public static final String COUPON_COMMENT_URL = BASE_SQUARE_URL+"/api/Merchant/GetCommentsCount";
    //获取其他人评论的数量
    public static final String COUPON_COMMENT_USER_URL = TBASE_USERINFO_URL+"/api/CommentApi/GetCommentsCountByUser";
    //领取优惠信息
    public static final String SHOP_COUPON_GET_URL = BASE_SQUARE_URL+"/api/Merchant/PostCoupon/";
    // 获取我的优惠的列表信息
    public static final String SHOP_USER_COUPON_URL = BASE_SQUARE_URL+"/api/Merchant/GetSalesPromotionById/";
    // 获取想我设计优惠的列表信息
    public static final String SHOP_USER_SALES_COUPON_URL = BASE_SQUARE_URL+"/api/Merchant/GetUserSalesPromotion";

    /**
     * Its trailing slash again marks a spot for an appended segment; like the two CommentApi
     * constants below, it is a literal full address.
     */
    public static final String OPENCOMMENT="http://web.newsapp.example/api/CommentApi/GetLayarList/";
    //实时的评论和点赞
    public static final String LATESTCOMMENTAPI_URL="http://web.newsapp.example/api/CommentApi/GetCommentList/";
    //分页的新闻评论（加赞的）
    public static final String COMMENTAPI_URL="http://web.newsapp.example/api/CommentApi/GetComments/";
    /**
     * 关注好帖  (查询评论)
     */
    public static final String QUERY_COMMENTURL= BASE_ORDER_URL+"/api/Merchant/QueryComments";
    /**
     * Has the same value as QUERY_COMMENTURL and SHANGHU_GET, so three names lead to one endpoint.
     */
    public static final String METHOD_CHANTURL= BASE_ORDER_URL+"/api/Merchant/QueryComments";
    /**
     * 显示发表评论列表
     */
    public static final String PUBLISH_COMMENTLIST_URL=BASE_SQUARE_URL + "/api/Merchant/GetComments/1";
    /**
     * 发表评论
     *  /api/Merchant/Comment/ Post
     */
    public static final String PUBLISH_COMMENT_URL= BASE_ORDER_URL+"/api/Merchant/Comment/";
    /**
     * 显示发表符合
     *  /api/Merchant/Comment/ Post
     */
    public static final String ADDCOMMENT_URL= BASE_ORDER_URL+"/api/Merchant/Comment/";
    /**
     * 显示我的评论
     * /api/Merchant/GetComments Post
     */
    public static final String PUBLISH_MYCOMMENT_URL=BASE_SQUARE_URL + "/api/Merchant/GetComments";
    /**
     * 查询我的评论
     * /api/Merchant/QueryCommentsByUser Post
     */
    public static final String GET_MYCOMMENT_URL= BASE_ORDER_URL+"/api/Merchant/QueryCommentsByUser";

    /**
     * Uses the CommentApi controller on TBASE_USERINFO_URL, unlike GET_MYCOMMENT_URL above, which
     * goes to the Merchant controller on BASE_ORDER_URL.
     */
    public static final String GET_OTHER_MYCOMMENT_URL = TBASE_USERINFO_URL+"/api/CommentApi/GetOtherForMyComment";
    /**
     * 我的积分
     */
    public static final String TODAYINTEGRAL_URL = BASE_ORDER_URL+"/api/User/GetUserToDayIntegral";

    /**
     * 抢购商品
     */
    public static final String QIANG_CITY_URL = BASE_ORDER_URL+"/api/Merchant/GrabProducts";

    /**
     * 跳转认筹自定义地址
     */
    public static final String CREATERESS_URL = BASE_ORDER_URL+ "/api/User/Address/";

    public static final String TAO_TSMAIL_HLIFE_XCH_URL = BASE_ORDER_URL+"/api/Merchant/GetSujectsDatail";

    /**
     * 二级页面。
     * 优惠劵
     */
    public static final String SHOP_SEARCH = BASE_ORDER_URL + "/api/Merchant/QueryMerchants";
    /**
     * Has the same value as SHOP_SEARCH and SQUARE_SHOP_LIST_URL; all three reach QueryMerchants,
     * so any difference between them must come from the request parameters.
     */
    public static final String SHOP_NEARBY = BASE_ORDER_URL + "/api/Merchant/QueryMerchants";
    /**
     * 热点资讯  广告轮播
     */
    public static final String ARTICLE_TOUCHNEWS_GET = TBASE_USERINFO_URL + "/api/Article/TouchNews";
    /**
     * Has the same path as NEW_LIST_DATA but sits on TBASE_USERINFO_URL instead of that constant's
     * literal host; ARTICLE_TOUCHNEWS_GET and TOUCHNEW_URL split across hosts the same way.
     */
    public static final String ARTICLE_LIST_GET = TBASE_USERINFO_URL + "/api/Article/List";

    /**
     * 新闻搜索、热门搜索词
     */
    public static final String SEARCH_ALL_NEWS = "http://web.newsapp.example/api/Article/SearchArticle";
    /**
     * Written as a full literal beside SEARCH_ALL_NEWS; both sit under the Article controller.
     */
    public static final String SEARCH_HOT_NEWS = "http://web.newsapp.example/api/Article/GetSearchKeys";

    /**
     * 公益认领跳转一级页面。
     * 优惠劵
     */
    public static final String TAOSHOP_URL =  BASE_ORDER_URL+"/api/Merchant/QueryMerchantsNew";
    /**
     * Has the same value as TAOSHOP_URL.
     */
    public static final String MERCHANTNEW_URL =  BASE_ORDER_URL+"/api/Merchant/QueryMerchantsNew";

    /**
     * 商户查询页面。
     * 优惠劵
     */
    public static final String TAOSHLIST_URL = BASE_ORDER_URL+"/api/Merchant/QueryProductsSeach";
    /**
     * Has the same value as TAOSHLIST_URL; both keep the path spelling QueryProductsSeach exactly,
     * and the request path must match it.
     */
    public static final String TAOSHOP_SO = BASE_ORDER_URL+"/api/Merchant/QueryProductsSeach";

    /*
    认筹首次
     */
    public static final String TAOCITY_URL = BASE_ORDER_URL+"/api/Merchant/Index";
    /*
    认筹搜索

    */
    public static final String TAOSEACHCITY_URL = BASE_ORDER_URL+"/api/Merchant/SercherHistorys";

    /**
     * 分享
     */
    public static final String INFO_SHARE = "http://share.newsapp.example/ClassifiedAds-view-";

    /**
     * 查看引谈栏目信息
     */
    public static final String YINGTAN_ZWH_CLASSIFY = "http://web.newsapp.example/api/Article/ClassifyDetail";
    /**
     * This constant and the two after it are Article literals on the same host as
     * YINGTAN_ZWH_CLASSIFY; they differ only in the final segment: Index, IndexMore and
     * MyFollowClassify.
     */
    public static final String YINGTAN_MAIN = "http://web.newsapp.example/api/Article/Index";
    public static final String YINGTAN_ZWH_MORE = "http://web.newsapp.example/api/Article/IndexMore";
    public static final String YINGTAN_MY_ZWH = "http://web.newsapp.example/api/Article/MyFollowClassify";
    /**
     * 获取所有的引谈栏目信息
     */
    public static final String YINGTAN_SERVICE_HALL = "http://web.newsapp.example/api/ServiceLinkApi/Index";
    /**
     * 服务链接类型列表
     */
    public static final String SERVICELINK = "http://web.newsapp.example/api/ServiceLinkApi/GetServiceLinkTypeList";
    /**
     * 获取分享的链接地址
     */
    public static final String SERVICE_URL = TBASE_USERINFO_URL+"/api/ServiceLinkApi/GetService";
    /**
     * 意见反馈上传图片地址
     */
    public static final String FILE_UPLOAD_URL = BASE_URL + "/api/FileService/FileUpload?format=xml";
    /**
     * 提交报料稿件
     */
    public static final String INTERACTIVE_SUBMIT_WRIGHT = "http://portal.newsapp.example:9005/api/Mobile/SubmitDraft?format=xml";
    /**
     * 提交界面内容
     */
    public static final String INTERACTIVE_SUBMIT_UPDATA = BASE_SQUARE_URL+ "/api/User/UpdateFact";
    /**
     * 更改个人信息，密码
     */
    public static final String MDOIFY_PASSWORD_URL=BASE_ORDER_URL+"/api/User/UpdatePassword";
    /**
     * Has the same value as MDOIFY_PASSWORD_URL, while MDOIFY_CHAHGEPASSWORD_URL below goes to a
     * different path, ChangePassword.
     */
    public static final String UPDATEPASSWORD_URL=BASE_ORDER_URL+"/api/User/UpdatePassword";
    /**
     * 修改密码的接口
     */
    public static final String MDOIFY_CHAHGEPASSWORD_URL=BASE_ORDER_URL + "/api/User/ChangePassword";

    /**
     * ApplyInviteCode and the QueryInviteResult address on the next line are both under the User
     * controller on BASE_ORDER_URL.
     */
    public static final String APPLYINVITE_URL = BASE_ORDER_URL + "/api/User/ApplyInviteCode";
    public static final String INVITERESULT_URL = BASE_ORDER_URL + "/api/User/QueryInviteResult";

    /**
     * 第三方授权登录
     */
    public static final String AUTHORIZED_URL = "http://square.newsapp.example/api/BindAccount";
/*    商品记录接口：获取我的参与记录接口*/
    public static final String YINGTAN_MY_SUBMIT = BASE_ORDER_URL+"/api/ClassifiedAds/GetMyLifePepsiList";
    /**
     * Sits with YINGTAN_MY_SUBMIT and YINGTAN_LIFE_SUBMIT under ClassifiedAds, while the classify
     * list on the next line comes from the Merchant controller.
     */
    public static final String YINGTAN_LIFE = BASE_ORDER_URL+"/api/ClassifiedAds/GetLifePepsiHomeList";
    public static final String YINGTAN_LIFE_CLASSIFY = BASE_ORDER_URL+"/api/Merchant/QueryClassify";
    /*发布生活品鉴*/
    public static final String YINGTAN_LIFE_SUBMIT = BASE_ORDER_URL+"/api/ClassifiedAds/LifePepsiPost";
    /*引谈关注*/
    public static final String YINGTAN_ADD_FOLLOW = "http://web.newsapp.example/api/GovWindowLinkApi/AddFollow/";
    /*引谈取关*/
    public static final String YINGTAN_REMOVE_FOLLOW = "http://web.newsapp.example/api/GovWindowLinkApi/RemoveFollow/";
    /**
     * 引谈领导人物列表
     */
    public static final String YINGTAN_LEADER_LIST = "http://web.newsapp.example/api/Leader/GetLeaderList";
    /**
     * 新版政务窗口接口
     */
    public static final String LINKAPI_URL_GRID = "http://web.newsapp.example//api/GovWindowLinkApi/GetClassifyNew";
    /**
     * 新版政务窗口列表接口
     */
    public static final String LINKAPI_URL_LIST = "http://web.newsapp.example//api/GovWindowLinkApi/GetServiceAriticleTypeListNew";

    /**
     * 默认城市
     */
    public static final String DEFAULT_CITY = "青田";
    /**
     * Kept as a string, not a number, so it can be joined onto a URL as is; WEATHER_URL ends with
     * a cityCode= parameter that takes such a value.
     */
    public static final String DEFAULT_CITY_CODE = "101210805";

    /**
     * A Merchant-controller query on BASE_ORDER_URL, the same base used by
     * QUERYFAVOURITEMWECHANT_URL.
     */
    public static final String QUERYFAVITEPRO_URL = BASE_ORDER_URL+"/api/Merchant/QueryFavoriteProduct";
}
