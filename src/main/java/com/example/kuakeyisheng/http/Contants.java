/*
 * Central list of server endpoint URLs: a base address, overridable through the
 * kuakeyisheng.server system property, with each endpoint path appended to it. Entries ending in
 * "?" expect the caller to append a query string, and the rest are used as they stand.
 */
package com.example.kuakeyisheng.http;

/**
 * @filename Contants.java
 * @description 请求路径常量类
 */
public class Contants {
	/**
	 * The fields are not final and are built once at class initialization. Reassigning this base
	 * later leaves every URL below unchanged, so the property must be set before the class is
	 * first used.
	 */
	public  static String KUAKEYISHENG = System.getProperty("kuakeyisheng.server", "http://203.0.113.10:8080/quark/");
	//添加采用移动电话模块
	public static String URL_MOBILES = KUAKEYISHENG + "mobileLogin!moblieServiceTelphone";
	//登录
	public static String URL_LOGIN = KUAKEYISHENG + "mobileLogin!mobileValidLogin?";
	//忘记密码
	 public static String URL_FORGET = KUAKEYISHENG + "mobileEditPwd!editFamilyPwd?";
	 //家庭医生
	 public static String URL_DOCTOR = KUAKEYISHENG + "mobileDoctor!returnDoctorList?";
	 //留言记录(反馈记录)
	 public static String URL_RECORD = KUAKEYISHENG + "mobilePerson!returnPersonList?";
	 //基本信息(个人信息)
	 public static String URL_INFO = KUAKEYISHENG + "mobilePerson!returnPersonInfo?";
	 //孕检数据(检查项目分类数据)
	 public static String URL_HEALTH = KUAKEYISHENG + "mobileHealthInfo!returnHealthInfoList";
	 //所有孕检数据（匹配孕检数据入口,详情）
	 public static String URL_HEALTH_XQ= KUAKEYISHENG + "vip/healthinfo_view.jsp?";
	 //在线咨询(门诊医案,详情返回医案内容)
	 public static String URL_KARTE = KUAKEYISHENG + "mobileClinicsInfo!returnClinicsInfoList?";
	 /**
	  * Detail page for an item from the list above; the caller supplies its query parameters after
	  * the "?".
	  */
	 public static String URL_KARTE_XQ= KUAKEYISHENG + "vip/clinicsinfo_view.jsp?";
	 //我的处方(我的处方,详情)
	 public static String URL_MEDICAR = KUAKEYISHENG + "mobileClinicsInfo!returnPClinicsInfoList?";
	//我的转诊(我的转诊,详情)
	 public static String URL_REFERRAL = KUAKEYISHENG + "mobilemovehospitalInfo!returnMoveHospitalInfoList?";
	//我的住院(我的住院,详情)
	 public static String URL_HOSPITAL = KUAKEYISHENG + "mobileHospitalizedInfo!returnHospitalizedInfoList?";
	 //我的家属
	 public static String URL_FAMILY = KUAKEYISHENG + "mobileFamilyInfo!returnFamilyInfoList?";
	 //进入丈母娘接口
	 public static String URL_SMELL= KUAKEYISHENG + "mobileChineseDoctor!returnChineseDoctorList";
	 //进入丈母娘健康食谱接口
	 public static String URL_HEALTHY= KUAKEYISHENG + "mobileHealthFood!returnHealthFoodList";
	 public static String URL_CHINESE= KUAKEYISHENG + "healthfood/healthfood_view.jsp?";
		 //进入丈母娘针灸推拿接口
		 public static String URL_TRADITIONAL= KUAKEYISHENG + "mobileTradTherapies!returnTradTherapiesList";
		 public static String URL_TRADITIONAL_XQ= KUAKEYISHENG + "tradtherapies/tradtherapies_view.jsp?";
	 //进入丈母娘脉象接口
	 public static String URL_VENATLON= KUAKEYISHENG + "mobilePulseInfo!returnPulseInfoList";
	 /**
	  * Same endpoint as URL_VENATLON but ending in "?", for calls that append parameters.
	  */
	 public static String URL_VENATLONS= KUAKEYISHENG + "mobilePulseInfo!returnPulseInfoList?";
	 //临床发现
	 public static String URL_FINDINGS= KUAKEYISHENG + "mobileExaOne!returnExaOne?";
	 public static String URL_FINDING= KUAKEYISHENG + "mobileExaOne!returnExaOneList?";
	 //追诉数据管理
	 public static String URL_PEALTH= KUAKEYISHENG + "mobileFamilyInfo!returnFamilyInfoList?";
	 //体验码数据
	 public static String URL_FAMIT= KUAKEYISHENG + "mobileTryInfo!saveTryInfo";
	 //牧场管理
	 public static String URL_PASTURE= KUAKEYISHENG + "mobileRanch!returnRanchList";
	 public static String URL_PASTURE_HF= KUAKEYISHENG + "mobileRanch!returnIssueReplyList?";
	 /**
	  * Same endpoint as URL_FAMIT, so both fields post to one save action.
	  */
	 public static String URL_PASTURE_TW= KUAKEYISHENG + "mobileTryInfo!saveTryInfo";
	 
	 public static String URL_APPLY= KUAKEYISHENG + "mobileUserRating!returnUserRatingList";
	 /**
	  * Shares the mobileRanch action with URL_PASTURE and URL_PASTURE_HF, differing only in the
	  * method name after the "!".
	  */
	 public static String URL_QUIZ= KUAKEYISHENG + "mobileRanch!saveRanch";
}
