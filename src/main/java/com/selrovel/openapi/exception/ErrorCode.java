/*
 * Maps numeric error codes to fixed Chinese message texts for an API's error responses. Each code
 * is a public int constant, and a static block fills a private HashMap with a message for most of
 * them when the class is first initialized; getMsg then looks a code up in that map. Codes are
 * grouped by range, for example 10001–10026 for common request errors and 20001–20030 for account
 * errors, with gaps where no constant exists. Any code without a registered message yields null
 * from getMsg, whether it falls in a gap or is a constant the static block skips.
 */
package com.selrovel.openapi.exception;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so callers use the constants and getMsg directly; an instance of this
 * class would carry no state of its own.
 */
public class ErrorCode implements Serializable {

	/**
	 * Fixed version id for Java serialization; because the class declares no instance fields, a
	 * serialized instance holds nothing beyond its class identity.
	 */
	private static final long serialVersionUID = 8486383367266122588L;
    
	/**
     * id：10001
     * description：系统错误
     */
    public static final int systemError = 10001;
    /**
     * id：10002
     * description：服务不可用
     */
    public static final int serviceUnavailable = 10002;
    /**
     * id：10003
     * description：远程服务错误
     */
    public static final int remoteServiceError = 10003;
    /**
     * id：10004
     * description：任务过多，系统繁忙
     */
    public static final int systemIsBusy = 10004;
    /**
     * id：10005
     * description：任务超时
     */
    public static final int jobExpired = 10005;
    /**
     * id：10006
     * description：非法请求
     */
    public static final int illegalRequest = 10006;
    /**
     * id：10007
     * description：请求长度超过限制
     */
    public static final int lengthOverLimit = 10007;
    /**
     * id：10008
     * description：无效的参数
     */
    public static final int illegalArgument = 10008;
    /**
     * id：10009
     * description：请求数据条目超过限制<br>
     */
    public static final int maxPageSize = 10009;
    /**
     * id：10010
     * description：邮件发送未成功
     */
    public static final int sendEmailError = 10010;
    /**
     * id：10011
     * description：IP限制不能请求该资源
     */
    public static final int ipLimit = 10011;
    /**
     * id：10012
     * description：该资源需要appkey拥有授权
     */
    public static final int needHighLevelAppkey = 10012;
    /**
     * id：10013
     * description：缺少source (appkey) 参数
     */
    public static final int appkeyIsMissing = 10013;
    /**
     * id：10014
     * description：不支持的MediaType
     */
    public static final int unsupportMediatype = 10014;
    /**
     * id：10015
     * description：RPC错误
     */
    public static final int rpcError = 10015;
    /**
     * id：10016
     * description：应用的接口访问权限受限
     */
    public static final int insufficientAppPermissions = 10016;
    /**
     * id：10017
     * description：接口不存在
     */
    public static final int requestApiNotFound = 10017;
    /**
     * id：10018
     * description：请求的HTTP方法不支持
     */
    public static final int methodIsNotSuported = 10018;
    /**
     * id：10019
     * description：IP请求频次超过上限
     */
    public static final int ipRequestsOutOfRateLimit = 10019;
    /**
     * id：10020
     * description：用户请求频次超过上限
     */
    public static final int userRequestsOutOfRateLimit = 10020;
    /**
     * id：10021
     * description：用户请求特殊接口频次超过上限<br>
     */
    public static final int methodOutOfRateLimit = 10021;
    /**
     * id：10024
     * description：内容含有敏感词
     */
    public static final int illegalword = 10024;
    /**
     * id：10025
     * description：不允许在24小时内重复修改姓名
     */
    public static final int notAllowedToChangeNameWith24Hrs = 10025;
    /**
     * id：10026
     * description：相同内容请勿重复发送哦
     */
    public static final int resubmitError = 10026;

    /**
     * id：20001
     * description：邮箱已注册
     */
    public static final int emailRegistered = 20001;
    /**
     * id：20002
     * description：帐号被冻结
     */
    public static final int accountDisabled = 20002;
    /**
     * id：20003
     * description：邮箱未注册
     */
    public static final int mailNotExist = 20003;
    /**
     * id：20004
     * description：token无效
     */
    public static final int invalidToken = 20004;
    /**
     * id：20005
     * description：未授权
     */
    public static final int unauthenrized = 20005;
    /**
     * id：20006
     * description：Email已存在
     */
    public static final int emailExists = 20006;
    /**
     * id：20007
     * description：读取验证码时发生错误
     */
    public static final int invalidCheckCode = 20007;
    /**
     * id：20008
     * description：TA帐号不允许修改密码
     */
    public static final int taNotAllowedToChangePwd = 20008;
    /**
     * id：20009
     * description：用户的设备token必须为64位
     */
    public static final int deviceTokenLimit = 20009;
    /**
     * id：20010
     * description：手机号码已经被注册
     */
    public static final int mobileRegistered = 20010;
    /**
     * id：20011
     * description：手机号码未被绑定
     */
    public static final int mobileNotBound = 20011;
    /**
     * id：20012
     * description：手机验证码错误
     */
    public static final int verifiedCodeIncorrect = 20012;
    /**
     * id：20013
     * description：手机验证码过期
     */
    public static final int verifiedCodeExpired = 20013;
    /**
     * id：20014
     * description：手机验证码不存在
     */
    public static final int verifiedCodeNotExist = 20014;
    /**
     * id：20015
     * description：密码错误
     */
    public static final int passwordIncorrect = 20015;
    /**
     * id：20016
     * description：手机号码格式错误
     */
    public static final int invalidMobile = 20016;
    /**
     * id：20017
     * description：密码不安全，请更换
     */
    public static final int passwordNotSafe = 20017;
    /**
     * id：20018
     * description：两次密码输入不一致
     */
    public static final int passwordDubleCheckUnpass = 20018;
    /**
     * id：20019
     * description：姓名含有敏感词
     */
    public static final int notLegelName = 20019;
    /**
     * id：20020
     * description：姓名不能中英混排
     */
    public static final int invalidName = 20020;
    /**
     * id：20021
     * description：生日格式不合法，正确格式yyyy-MM-dd
     */
    public static final int invalidBirthday = 20021;
    /**
     * id：20022
     * description：中文姓名不能超过4个字
     */
    public static final int maxZhName = 20022;
    /**
     * id：20023
     * description：英文姓名不能超过18个字母
     */
    public static final int maxEnName = 20023;
    /**
     * id：20024
     * description：姓名不能少于两个字符
     */
    public static final int minName = 20024;
    /**
     * id：20025
     * description：登录错误5次，30分钟以后才能登录
     */
    public static final int maxLoginErrorTry = 20025;
    /**
     * id：20026
     * description：用户名或密码错误
     */
    public static final int invalidUserNameOrPassword = 20026;
    /**
     * id：20027
     * description：账户不存在
     */
    public static final int accountNotExist = 20027;
    /**
     * id：20028
     */
    public static final int lwHasBindToHanva = 20028;
    /**
     * id：20029
     */
    public static final int havanaAccountHasBeenActivated = 20029;
    /**
     * id：20030
     */
    public static final int havanaAccountHasNotBeenActivated = 20030;

    /**
     * id：20101
     * description：用户不存在
     */
    public static final int userNotExist = 20101;

    /**
     * id：20201
     * description：分组不存在
     */
    public static final int groupNotExist = 20201;
    /**
     * id：20202
     * description：该组成员个数已达到上限
     */
    public static final int maxGroupMemberCount = 20202;
    /**
     * id：20203
     * description：好友个数已达到上限
     */
    public static final int maxFriendCount = 20203;
    /**
     * id：20204
     * description：组个数达到上限
     */
    public static final int maxGroupCount = 20204;
    /**
     * id：20206
     * description：组名重复
     */
    public static final int duplicateGroup = 20206;
    /**
     * id：20207
     * description：批量添加或删除好友个数超过上限
     */
    public static final int maxDragDrop = 20207;
    /**
     * id：20208
     * description：分组名称最多20个字符
     */
    public static final int maxGroupNameLength = 20208;
    /**
     * id：20209
     * description：阻止用户数已超出上线
     */
    public static final int blockBeyondMax = 20209;
    /**
     * id：20210
     * description：该用户还不是你的好友
     */
    public static final int notFriend = 20210;
    /**
     * id：20211
     * description：沒事邀请自己干嘛
     */
    public static final int addMyself = 20211;
    /**
     * id：20212
     * description：分组名称不能为空
     */
    public static final int minGroupNameLength = 20212;

    /**
     * id：20301
     * description：私信内容不能超过500个字符
     */
    public static final int maxContentLength = 20301;
    /**
     * id：20302
     * description：私信参与者不能超过100个
     */
    public static final int receiverNumberCount = 20302;
    /**
     * id：20303
     * description：会话不属于当前用户
     */
    public static final int sessionNotBelongToUser = 20303;
    /**
     * id：20304
     * description：信息内容包含敏感词
     */
    public static final int forbiddenWord = 20304;
    /**
     * id：20305
     * description：被对方阻止
     */
    public static final int beBlocked = 20305;
    /**
     * id：20306
     * description：已被你阻止，请先解除阻止
     */
    public static final int unblockFirst = 20306;
    /**
     * id：20307
     * description：不支持的语音文件类型
     */
    public static final int unsupportedAudioType = 20307;
    /**
     * id：20308
     * description：文本和附件不能同时为空
     */
    public static final int cantAllEmpty = 20308;
    /**
     * id：20309
     * description：私信不存在
     */
    public static final int messageNotExist = 20309;

    /**
     * id：20401
     * description：登录失败
     */
    public static final int failToLogin = 20401;
    /**
     * id：20402
     * description：获取联系人超时
     */
    public static final int timeoutToGetContacts = 20402;
    /**
     * id：20403
     * description：协议已经变更
     */
    public static final int protocolHasChanged = 20403;
    /**
     * id：20404
     * description：账号绑定失败
     */
    public static final int failToBindToFA = 20404;
    /**
     * id：20405
     * description：账号升级失败
     */
    public static final int failToUpgradeToFA = 20405;
    /**
     * id：20406
     * description：此账号不能被绑定，请确认是否已经被绑定或者激活
     */
    public static final int cantRepeatToBind = 20406;
    /**
     * id：20407
     * description：此账号不能被激活，请确认是否已经被绑定或者激活
     */
    public static final int cnatRepeatToUpgrade = 20407;
    /**
     * id：20408
     * description：您无权绑定当前TA用户
     */
    public static final int noPermissionToBindTA = 20408;
    /**
     * id：20409
     * description：用户名或密码错误
     */
    public static final int incorrectMsnPwd = 20409;
    /**
     * id：20410
     * description：没有找到联系人，请重新尝试
     */
    public static final int importNull = 20410;

    /**
     * id：21001
     * description：上传文件不存在
     */
    public static final int uploadFileNotExist = 21001;
    /**
     * id：21002
     * description：无效的上传文件类型
     */
    public static final int illegalUploadFileType = 21002;
    /**
     * id：21003
     * description：图片文件格式无效
     */
    public static final int illegalImageFormat = 21003;
    /**
     * id：21004
     * description：图片转换出错
     */
    public static final int imageConvertFailure = 21004;
    /**
     * id：21005
     * description：文件上传失败
     */
    public static final int uploadFileFailure = 21005;
    /**
     * id：21006
     * description：无效的文件转换类型
     */
    public static final int illegalConvertType = 21006;
    /**
     * id：21101
     * description：用户无权删除
     */
    public static final int forbidToDelete = 21101;
    /**
     * id：21102
     * description：链接不存在
     */
    public static final int linkNotExist = 21102;
    /**
     * id：21103
     * description：评论主体不存在
     */
    public static final int topicsNotExist = 21103;
    /**
     * id：21201
     * description：评分信息长度超过限制
     */
    public static final int scoreInfoMaxLimit = 21201;
    /**
     * id：21202
     * description：评分汇总信息不存在
     */
    public static final int scoreSummaryNotFound = 21202;
    /**
     * id：21203
     * description：评分详情不存在
     */
    public static final int scoreDetailNotFound = 21203;
    /**
     * id：21204
     * description：评分维度不合法
     */
    public static final int invalidScoreType = 21204;
    /**
     * id：21205
     * description：禁止重复打分
     */
    public static final int forbidDuplicateScore = 21205;
    /**
     * id：21206
     * description：顶主体不存在
     */
    public static final int upTopicsNotExist = 21206;
    /**
     * id：21301
     * description：请求信息不存在
     */
    public static final int storyNotFound = 21301;
    /**
     * id：21302
     * description：无权查看此信息
     */
    public static final int storyUnauthenrized = 21302;
    /**
     * id：21303
     * description：信息内容不允许为空
     */
    public static final int storyContentNotAllowEmpty = 21303;
    /**
     * id：21304
     * description：信息内容长度超过限制
     */
    public static final int storyContentMaxlimit = 21304;
    /**
     * id：21305
     * description：当前信息为公开范围
     */
    public static final int storyIsPublic = 21305;
    /**
     * id：21401
     * description：Event不存在
     */
    public static final int eventNotFound = 21401;
    /**
     * id：21402
     * description：无权访问该Event
     */
    public static final int noPermissionToViewEvent = 21402;
    /**
     * id：21403
     * description：无权限邀请他人加入当前事件
     */
    public static final int cantInviteToEvent = 21403;

    /**
     * inner error
     */
    public static final int clientError = 99999;

    /**
     * Keyed by the boxed int code and written only inside the static block below, then only read
     * by getMsg. The JVM finishes class initialization before any thread can call getMsg, so
     * readers on any thread see every entry even though HashMap itself is unsynchronized. Every
     * constant registered below has a distinct value, so no put replaces an earlier entry.
     */
    private static final Map<Integer, String> errorMessages = new HashMap<Integer, String>();

    static {
        //common errors from 10000 to 10999
        errorMessages.put(systemError, "系统错误");
        errorMessages.put(serviceUnavailable, "服务不可用");
        errorMessages.put(remoteServiceError, "远程服务错误");
        errorMessages.put(systemIsBusy, "任务过多，系统繁忙");
        errorMessages.put(jobExpired, "任务超时");
        errorMessages.put(illegalRequest, "非法请求 ");
        errorMessages.put(lengthOverLimit, "请求长度超过限制 ");
        errorMessages.put(illegalArgument, "无效的参数");
        errorMessages.put(maxPageSize, "请求数据条目超过限制");
        errorMessages.put(sendEmailError, "邮件发送未成功");
        errorMessages.put(ipLimit, "IP限制不能请求该资源");
        errorMessages.put(needHighLevelAppkey, "该资源需要appkey拥有授权");
        // The text names the request parameter literally as "source (appkey)", so a client reading
        // the message learns which parameter it left out.
        errorMessages.put(appkeyIsMissing, "缺少source (appkey) 参数");
        errorMessages.put(unsupportMediatype, "不支持的MediaType");
        errorMessages.put(rpcError, "RPC错误 ");
        errorMessages.put(insufficientAppPermissions, "应用的接口访问权限受限");
        errorMessages.put(requestApiNotFound, "接口不存在");
        // 10018 concerns the HTTP method of the incoming request; it does not concern a Java
        // method or the per-interface limit in 10021.
        errorMessages.put(methodIsNotSuported, "请求的HTTP方法不支持");
        // The three rate-limit codes differ by what is counted: 10019 counts requests per IP,
        // 10020 counts them per user, and 10021 counts a user's calls to special interfaces.
        errorMessages.put(ipRequestsOutOfRateLimit, "IP请求频次超过上限 ");
        errorMessages.put(userRequestsOutOfRateLimit, "用户请求频次超过上限");
        errorMessages.put(methodOutOfRateLimit, "用户请求特殊接口频次超过上限");
        // 10024, 20019 (names) and 20304 (message content) all report sensitive words, each in its
        // own context, so the code the caller chooses tells the client where the word was found.
        errorMessages.put(illegalword, "内容含有敏感词");
        // The 24-hour rule exists only in this message text; nothing in this class records when a
        // name was changed.
        errorMessages.put(notAllowedToChangeNameWith24Hrs, "不允许在24小时内重复修改姓名");
        errorMessages.put(resubmitError, "相同内容请勿重复发送哦");

        //errors related to account from 20000 to 20099
        errorMessages.put(emailRegistered, "邮箱已注册");
        errorMessages.put(accountDisabled, "帐号被冻结");
        errorMessages.put(mailNotExist, "邮箱未注册");
        errorMessages.put(invalidToken, "token无效");
        errorMessages.put(unauthenrized, "未授权");
        errorMessages.put(emailExists, "Email已存在");
        errorMessages.put(invalidCheckCode, "读取验证码时发生错误");
        errorMessages.put(taNotAllowedToChangePwd, "TA帐号不允许修改密码");
        // The 64-character length appears only in the message; this class does not check token
        // lengths.
        errorMessages.put(deviceTokenLimit, "用户的设备token必须为64位");
        errorMessages.put(mobileRegistered, "手机号码已经被注册");
        errorMessages.put(mobileNotBound, "手机号码未被绑定");
        // The three phone verification-code failures are kept apart: 20012 is a wrong code, 20013
        // an expired one and 20014 a missing one, so a client can react to each differently.
        errorMessages.put(verifiedCodeIncorrect, "手机验证码错误");
        errorMessages.put(verifiedCodeExpired, "手机验证码过期");
        errorMessages.put(verifiedCodeNotExist, "手机验证码不存在");
        errorMessages.put(passwordIncorrect, "密码错误");
        errorMessages.put(invalidMobile, "手机号码格式错误");
        errorMessages.put(passwordNotSafe, "密码不安全，请更换");
        errorMessages.put(passwordDubleCheckUnpass, "两次密码输入不一致");
        errorMessages.put(notLegelName, "姓名含有敏感词");
        errorMessages.put(invalidName, "姓名不能中英混排");
        errorMessages.put(invalidBirthday, "生日格式不合法，正确格式yyyy-MM-dd");
        // The limits in 612–614 (4 Chinese characters, 18 letters, at least two characters) are
        // message text only; this class enforces none of them.
        errorMessages.put(maxZhName, "中文姓名不能超过4个字");
        errorMessages.put(maxEnName, "英文姓名不能超过18个字母");
        errorMessages.put(minName, "姓名不能少于两个字符");
        // The 5 failed attempts and 30-minute lockout are stated only in the message; this class
        // counts no attempts and keeps no timer.
        errorMessages.put(maxLoginErrorTry, "登录错误5次，30分钟以后才能登录");
        // This text matches the one stored for incorrectMsnPwd (20409), so two codes return the
        // same message and the text alone cannot tell them apart.
        errorMessages.put(invalidUserNameOrPassword, "用户名或密码错误");
        errorMessages.put(accountNotExist, "账户不存在");
        // 20101 is registered among the account codes although it lies outside the 20000–20099
        // range named above; those range comments are only labels, since lookup uses the exact
        // key.
        errorMessages.put(userNotExist, "用户不存在");

        //errors related to group
        errorMessages.put(groupNotExist, "分组不存在");
        // Group codes run from 20201 to 20212 with no constant for 20205, so getMsg(20205) returns
        // null.
        errorMessages.put(maxGroupMemberCount, "该组成员个数已达到上限");
        errorMessages.put(maxFriendCount, "好友个数已达到上限");
        errorMessages.put(maxGroupCount, "组个数达到上限");
        errorMessages.put(duplicateGroup, "组名重复");
        errorMessages.put(maxDragDrop, "批量添加或删除好友个数超过上限");
        // Together with minGroupNameLength (20212), this bounds a group name from both sides: at
        // most 20 characters and not empty. Both limits are message text only.
        errorMessages.put(maxGroupNameLength, "分组名称最多20个字符");
        errorMessages.put(blockBeyondMax, "阻止用户数已超出上线");
        errorMessages.put(notFriend, "该用户还不是你的好友");
        errorMessages.put(addMyself, "沒事邀请自己干嘛");
        errorMessages.put(minGroupNameLength, "分组名称不能为空");

        //errors related to message from 20300 to 20350
        errorMessages.put(maxContentLength, "私信内容不能超过500个字符");
        // The 500-character and 100-participant limits in 634–635 appear only in the messages.
        errorMessages.put(receiverNumberCount, "私信参与者不能超过100个");
        errorMessages.put(sessionNotBelongToUser, "会话不属于当前用户");
        errorMessages.put(forbiddenWord, "信息内容包含敏感词");
        // 20305 and 20306 differ in who blocked whom: 20305 means the other party blocked the
        // user, while 20306 means the user blocked the other party and must unblock first.
        errorMessages.put(beBlocked, "被对方阻止");
        errorMessages.put(unblockFirst, "已被你阻止，请先解除阻止");
        errorMessages.put(unsupportedAudioType, "不支持的语音文件类型");
        // 20308 covers a message where the text and the attachment are both empty; a message with
        // either one present does not fit this code.
        errorMessages.put(cantAllEmpty, "文本和附件不能同时为空");
        errorMessages.put(messageNotExist, "私信不存在");

        //errors related to auth from 20400 to 20450
        errorMessages.put(failToLogin, "登录失败");
        errorMessages.put(timeoutToGetContacts, "获取联系人超时");
        errorMessages.put(protocolHasChanged, "协议已经变更");
        errorMessages.put(failToBindToFA, "账号绑定失败");
        errorMessages.put(failToUpgradeToFA, "账号升级失败");
        // 20406 and 20407 share the same advice to check whether the account is already bound or
        // activated; they differ only in the operation that failed, binding versus activation.
        errorMessages.put(cantRepeatToBind, "此账号不能被绑定，请确认是否已经被绑定或者激活");
        errorMessages.put(cnatRepeatToUpgrade, "此账号不能被激活，请确认是否已经被绑定或者激活");
        errorMessages.put(noPermissionToBindTA, "您无权绑定当前TA用户");
        // Shares its text with invalidUserNameOrPassword (20026), so a client that needs to tell
        // them apart must read the numeric code, not the message.
        errorMessages.put(incorrectMsnPwd, "用户名或密码错误");
        errorMessages.put(importNull, "没有找到联系人，请重新尝试");


        //errors related to convert from 21000 to 21099
        errorMessages.put(uploadFileNotExist, "上传文件不存在");
        // Upload and conversion codes occupy 21001–21006; 21001 means the file is absent, while
        // 21002 and 21003 reject its type or image format.
        errorMessages.put(illegalUploadFileType, "无效的上传文件类型");
        errorMessages.put(illegalImageFormat, "图片文件格式无效");
        errorMessages.put(imageConvertFailure, "图片转换出错");
        errorMessages.put(uploadFileFailure, "文件上传失败");
        errorMessages.put(illegalConvertType, "无效的文件转换类型");

        //errors related to TopicServer from 21100 to 21199
        errorMessages.put(forbidToDelete, "用户无权删除");
        errorMessages.put(linkNotExist, "链接不存在");
        // 21103 is about the subject of a comment, while 21206 in the score group is about the
        // subject of an upvote; they are kept as separate codes.
        errorMessages.put(topicsNotExist, "评论主体不存在");

        //errors related to score from 21200 to 21299
        errorMessages.put(scoreInfoMaxLimit, "评分信息长度超过限制");
        // 21202 and 21203 separate a missing score summary from a missing individual score detail.
        errorMessages.put(scoreSummaryNotFound, "评分汇总信息不存在");
        errorMessages.put(scoreDetailNotFound, "评分详情不存在");
        errorMessages.put(invalidScoreType, "评分维度不合法");
        // 21205 rejects a second score from the same source; this class only supplies the text,
        // and the duplicate check is not part of it.
        errorMessages.put(forbidDuplicateScore, "禁止重复打分");
        errorMessages.put(upTopicsNotExist, "顶主体不存在");

        //errors related to story from 21300 to 21399
        errorMessages.put(storyNotFound, "请求信息不存在");
        errorMessages.put(storyUnauthenrized, "无权查看此信息");
        errorMessages.put(storyContentNotAllowEmpty, "信息内容不允许为空");
        errorMessages.put(storyContentMaxlimit, "信息内容长度超过限制");
        // 21305 reports that the information is already public in scope, a state answer rather
        // than a permission failure like 21302.
        errorMessages.put(storyIsPublic, "当前信息为公开范围");


        //errors related to event from 21401 to 21499
        errorMessages.put(eventNotFound, "Event不存在");
        // Event codes start at 21401, directly after the story group ends at 21305.
        errorMessages.put(noPermissionToViewEvent, "无权访问该Event");
        errorMessages.put(cantInviteToEvent, "无权限邀请他人加入当前事件");

    }

    /**
     * The int argument is autoboxed to Integer for the map lookup. For example,
     * getMsg(systemError), that is getMsg(10001), returns the text stored for 10001. Codes with no
     * entry return null, which includes gaps such as 10022 and the constants 20028, 20029, 20030
     * and clientError (99999), because the static block never registers them.
     */
    public static String getMsg(int code) {
        return errorMessages.get(code);
    }

}
