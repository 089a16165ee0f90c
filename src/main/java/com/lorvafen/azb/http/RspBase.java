/*
 * Base type for every parsed server reply, and the registry of integer codes that identify the
 * replies. RequestImp creates a subclass per call, sets isSuccess from the transport result, feeds
 * the body to parseResult, and posts the object with rspType() as the Message's what. A Handler
 * can therefore switch on these constants and cast obj. The constants run consecutively from 100
 * to 177, and each value is distinct.
 */
package com.lorvafen.azb.http;

public abstract class RspBase {

	/**
	 * Set by RequestImp: false for a network failure or a non-2xx reply on most calls, and true
	 * once a reply is accepted; it does not reflect what the body reports.
	 */
	public boolean isSuccess;
	/**
	 * RequestImp does not write code or msg; they hold only what a subclass's parseResult stores,
	 * and otherwise keep their defaults of 0 and null.
	 */
	public int code;
	public String msg;


	//登录
	public static final int RSP_LOGIN = 100;
	//获取房源出租状态
	public static final int RSP_HOUSE_STATUS = 101;
	//根据小区门锁获取房源列表
	public static final int RSP_GET_HOUSE_LIST_BY_LOCK = 102;
	//确认安装
	public static final int RSP_CONFIRM_INSTALL = 103;
	//检查门锁信号
	public static final int RSP_FIX_LOCK = 104;
	//领取智能门锁
	public static final int RSP_APPIONT_LOCK = 105;
	//重新安装门锁
	public static final int RSP_REINSTALL_LOCK = 106;
	//上传图片
	public static final int RSP_UPLOAD_PIC = 107;
	//获取门锁
	public static final int RSP_LOCK_INFO = 108;
	//获取动态密码
	public static final int RSP_DYNAMIC_PSW = 109;

	/**
	 * Constants without a comment are used under their names as written. A new code must take an
	 * unused value, because two replies sharing a value would reach the same branch of a receiving
	 * switch.
	 */
	public static final int RSP_AUTH_OPEN_DOOR = 110;
	//根据门锁获取房间列表
	public static final int RSP_ROOM_LIST_BY_LOCK = 111;
	//获取密码列表
	public static final int RSP_PSW_LIST = 112;
	//删除门锁密码
	public static final int RSP_LOCK_DELETE_PSW = 113;

	public static final int RSP_LOCK_FROZEN_PSW = 114;

	public static final int RSP_GET_AUTH_CODE = 115;
	//密码找回
	public static final int RSP_FIND_PWD = 116;
	public static final int RSP_LOCK_UNFROZEN_PSW = 117;
	//锁密码操作记录
	public static final int RSP_LOCK_PSW_OP_LIST = 118;
	//门锁开门记录
	public static final int RSP_LOCK_OPEN_RECORD = 119;
	//获取版本信息
	public static final int RSP_GET_VERSION_INFO = 120;
	//租转营 房源列表
	public static final int RSP_ZZ_HOUSE_LIST = 121;
	//获取系统配置参数
	public static final int RSP_GET_CONFIG = 122;
	public static final int RSP_HZ_HOUSE_LIST = 123;
	//集中式的房源列表
	public static final int RSP_JZS_HOUSE_LIST = 124;
	public static final int RSP_JZS_STORE_LIST = 125;
	// 小区列表
	public static final int RSP_XIAOQU_LIST = 126;
	//完善房源信息
	public static final int RSP_ADD_HOUSE = 127;
	//完善个人房源信息
	public static final int RSP_PERFECT_HOUSE = 128;
	//完善合租房源信息
	public static final int RSP_ADD_HZ_HOUSE = 129;
	//合租房源完善房间信息
	public static final int RSP_ADD_HZ_ROOM = 130;
	//租转营 删除一个房间
	public static final int RSP_DELETE_ROOM = 131;
	//分租
	public static final int RSP_PERFECT_SHARE_HOUSE = 132;

	public static final int RSP_ADD_APARTMENT = 133;

	public static final int RSP_ADD_HUXING = 134;
	public static final int RSP_DELETE_HUXING = 135;

	public static final int RSP_PUBLISH_JZS = 136;
	public static final int RSP_GET_ZZ_HOUSE_INFO = 137;
	public static final int RSP_UPDATE_HOUSE = 138;
	public static final int RSP_PUD_DOWN_HOUSE = 139;
	public static final int RSP_HZ_HOUSE_INFO = 140;
	public static final int RSP_GET_ROOM_INFO = 141;
	public static final int RSP_UPDATE_ROOM_INFO = 142;
	public static final int RSP_UPDATE_HZ_HOUSE = 143;
	public static final int RSP_APARTMENT_DETAIL = 144;
	public static final int RSP_HUXING_DETAIL = 145;
	public static final int RSP_UPDATE_HUXING = 146;

	public static final int RSP_HUXING_LIST = 147;
	//集中式房源批量修改
	public static final int RSP_BATCH_EDIT_HOUSE = 148;
	//发布闲置房源
	public static final int RSP_PUBLIC_HOUSE = 149;
	//删除房源
	public static final int RSP_DELETE_HOUSE = 150;
	//更新密码
	public static final int RSP_UPDATE_PWD = 151;
	//更新公寓房源
	public static final int RSP_UPDATE_APART_HOUSE = 152;

	public static final int RSP_UPDATE_APARTMENT = 153;
	//修改门锁密码
	public static final int RSP_MODIFY_DOOR_PSW = 154;
	//完善单个房源
	public static final int RSP_ADD_ONE_HOUSE = 155;

	public static final int RSP_DELETE_APART = 156;
	//图片下载
	public static final int RSP_DOWNLOAD_IMAGE = 157;
	//费用类型 列表
	public static final int RSP_FEE_TYPE_LIST = 158;
	//其他费用
	public static final int RSP_OTHER_FEE = 159;
	//其他费用添加
	public static final int RSP_ADD_OTHER_FEE = 160;
	//获取管理员列表
	public static final int RSP_MANAGER_LIST = 161;
	//添加合同
	public static final int RSP_ADD_CONTRACT = 162;
	//合同详情
	public static final int RSP_CONTRACT_DETAIL = 163;
	public static final int RSP_EDIT_FEE = 164;
	public static final int RSP_EDIT_CONTRACT = 165;
	//获取租客列表
	public static final int RSP_RENTER_LIST = 166;
	// 合同预览
	public static final int  RSP_CONTRACT_PREVIEW = 167;
	// 获取水电费用
	public static final int RSP_GET_CHARGE = 168;
	// 保存水电费用
	public static final int RSP_SAVE_CHARGE = 169;
	// 获取家具
	public static final int RSP_GET_FURNITURE = 170;
	// 保存家具
	public static final int RSP_SAVE_FURNITURE = 171;
	// 签署结果
	public static final int RSP_SIGN_RESULT = 172;
	public static final int RSP_DELETE_CONTRACT = 173;
	public static final int RSP_KANFANG = 174;
	// 查询预约详情
	public static final int RSP_APPOINT_DETAIL = 175;
	// 处理预约看房
	public static final int RSP_APPOINT_EDIT = 176;
	// 查询租客临时手机号
	public static final int RSP_SHORT_PHONE = 177;

	/**
	 * Each subclass returns its own constant here, and postResult copies it into Message.what.
	 */
	public abstract int rspType();

	/**
	 * Receives the full body text that RequestImp read once. It is not called on failure paths, so
	 * objects posted for failures keep their field defaults.
	 */
	public abstract void parseResult(String result);
}
