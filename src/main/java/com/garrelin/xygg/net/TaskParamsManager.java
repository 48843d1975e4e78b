/*
 * Builds the request descriptor for every server call the app makes, as a TaskParams holding a
 * numeric task id, a target URL and an optional map of form parameters. Each method creates a
 * fresh TaskParams and map, so callers may change the result without affecting later calls. API
 * calls target the base address plus "App/", while the three image methods point at the bare base
 * address and carry the photo reference in the map. The only shared state is the two URL strings,
 * fixed when the single eager instance is created.
 */
package com.garrelin.xygg.net;

import com.garrelin.xygg.bean.Project;
import com.garrelin.xygg.bean.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskParamsManager {
	/**
	 * Created eagerly at class load, so the xygg.server property has to be set before this class
	 * is first used for a different server to take effect.
	 */
	private static TaskParamsManager taskParamsManager=new TaskParamsManager();
	/**
	 * Read once from the xygg.server system property, falling back to the built-in default when
	 * the property is absent; it needs a trailing slash because paths are appended to it directly.
	 */
	private String imageUrl=System.getProperty("xygg.server", "http://charity-app.example/");
	/**
	 * Field initializers run in order, so this sees the already-resolved imageUrl; for example a
	 * base of X/ yields X/App/, and login then posts to X/App/doLogin.
	 */
	private String url=imageUrl+"App/";
	public static TaskParamsManager getInstance(){
		return taskParamsManager;
	}
	
	/**
	 * Copies four fields of the user into the map, with reg_type carrying user.platform; null
	 * fields are stored as null values because HashMap allows them.
	 */
	public TaskParams getLoginParams(User user){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=103;
		taskParams.url=url+"doLogin";
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("username", user.username);
		mapParams.put("nickname", user.nickname);
		mapParams.put("photo", user.photo);
		mapParams.put("reg_type", user.platform);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	/**
	 * Sends no parameters: mapParams is left unset, as it also is in getNewsParams and
	 * getAdParams.
	 */
	public TaskParams getVisitors(){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=122;
		taskParams.url=url+"getVisitors";
		return taskParams;
	}
	/**
	 * Paged list request: s is passed through as given, and c is fixed at 10 here and in every
	 * other paged builder below. taskType Project.TYPE_LIST separates this result from
	 * getMyDonationProjectParams, which uses Project.TYPE_MY.
	 */
	public TaskParams getProjectListParams(int s){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=104;
		taskParams.taskType=Project.TYPE_LIST;
		taskParams.url=url+"projectList";
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("s", s);
		mapParams.put("c", 10);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	/**
	 * Same paging keys as the project list, plus uid and token for the signed-in user.
	 */
	public TaskParams getMyDonationProjectParams(int s,int uid,String token){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=109;
		taskParams.taskType=Project.TYPE_MY;
		taskParams.url=url+"myDonationProject";
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("s", s);
		mapParams.put("c", 10);
		mapParams.put("uid", uid);
		mapParams.put("token", token);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	/**
	 * Same keys as getMyDonationProjectParams but with task id 119 and no taskType set.
	 */
	public TaskParams getMyDonationListParams(int s,int uid,String token){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=119;
		taskParams.url=url+"myDonationList";
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("s", s);
		mapParams.put("c", 10);
		mapParams.put("uid", uid);
		mapParams.put("token", token);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	/**
	 * taskType is set to the literal 2, while getProjectChartsParams sets User.TYPE_PROJECT for
	 * the per-project variant.
	 */
	public TaskParams getAllChartsParams(int s,int uid,String token){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=110;
		taskParams.taskType=2;
		taskParams.url=url+"getAllCharts";
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("s", s);
		mapParams.put("c", 10);
		mapParams.put("uid", uid);
		mapParams.put("token", token);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	/**
	 * Adds the project id pid to the paging and identity keys; insertion order is irrelevant
	 * because HashMap keeps none.
	 */
	public TaskParams getProjectChartsParams(int pid,int s,int uid,String token){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=111;
		taskParams.taskType=User.TYPE_PROJECT;
		taskParams.url=url+"projectCharts";
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("pid", pid);
		mapParams.put("s", s);
		mapParams.put("c", 10);
		mapParams.put("uid", uid);
		mapParams.put("token", token);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	public TaskParams getCompanyListParams(int s){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=105;
		taskParams.url=url+"companyList";
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("s", s);
		mapParams.put("c", 10);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	/**
	 * The score argument goes out under the key credit, not score.
	 */
	public TaskParams addGameLogParams(int gid,int score,int uid,String token){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=106;
		taskParams.url=url+"addGameLog";
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("uid", uid);
		mapParams.put("token", token);
		mapParams.put("gid", gid);
		mapParams.put("credit", score);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	/**
	 * Identifies the game by gid for the given user and sends no paging keys.
	 */
	public TaskParams getMaxGameCreditParams(int gid,int uid,String token){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=107;
		taskParams.url=url+"getMaxGameCredit";
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("uid", uid);
		mapParams.put("gid", gid);
		mapParams.put("token", token);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	/**
	 * As in addGameLogParams, the amount goes out under credit; pid selects the project.
	 */
	public TaskParams donationParams(int pid,int score,int uid,String token){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=108;
		taskParams.url=url+"donation";
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("uid", uid);
		mapParams.put("pid", pid);
		mapParams.put("credit", score);
		mapParams.put("token", token);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	
	/**
	 * Single lookup by id; getOrgParams has the same shape with task id 116.
	 */
	public TaskParams getCompanyParams(int id){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=115;
		taskParams.url=url+"getCompany";
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("id",id);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	public TaskParams getOrgParams(int id){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=116;
		taskParams.url=url+"getOrg";
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("id",id);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	/**
	 * Paged in the same way as the other per-user lists.
	 */
	public TaskParams getMyPrizeParams(int s,int uid,String token){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=118;
		taskParams.url=url+"getMyPrize";
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("uid", uid);
		mapParams.put("token", token);
		mapParams.put("s",s);
		mapParams.put("c",10);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	public TaskParams getNewsParams(){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=117;
		taskParams.url=url+"getNews";
		return taskParams;
	}
	public TaskParams getAdParams(){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=121;
		taskParams.url=url+"advert";
		return taskParams;
	}
	/**
	 * Lists messages without a status filter.
	 */
	public TaskParams getMessageParams(int s,int uid,String token){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=113;
		taskParams.url=url+"getMessage";
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("s",s);
		mapParams.put("c",10);
		mapParams.put("uid", uid);
		mapParams.put("token", token);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	/**
	 * Uses the same task id 113 and path as getMessageParams, so a receiver keyed on task id
	 * handles both alike; only the extra status=0 entry differs.
	 */
	public TaskParams getMessageNewParams(int s,int uid,String token){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=113;
		taskParams.url=url+"getMessage";
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("s",s);
		mapParams.put("c",10);
		mapParams.put("status",0);
		mapParams.put("uid", uid);
		mapParams.put("token", token);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	/**
	 * content is sent exactly as given; nothing here checks its length or null.
	 */
	public TaskParams getFeedbackParams(String content,int uid,String token){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=120;
		taskParams.url=url+"feedback";
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("uid", uid);
		mapParams.put("token", token);
		mapParams.put("content", content);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	/**
	 * status is hard-coded to 1 for the message mid.
	 */
	public TaskParams updateMessageStatusParams(int mid,int uid,String token){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=114;
		taskParams.url=url+"updateMessageStatus";
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("mid", mid);
		mapParams.put("uid", uid);
		mapParams.put("token", token);
		mapParams.put("status", 1);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	/**
	 * photo and bitmap are added together only when photo is non-null, so a nickname-only update
	 * omits both keys; bitmap itself is not checked.
	 */
	public TaskParams updateUserInfoParams(User user,String token){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=112;
		taskParams.url=url+"updateUserInfo";
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("uid", user.uid);
		mapParams.put("nickname", user.nickname);
		if(user.photo!=null){
			mapParams.put("photo", user.photo);
			mapParams.put("bitmap", user.bitmap);
		}
		mapParams.put("token", token);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	/**
	 * Targets the bare base address without "App/", and the photo reference travels in the map
	 * rather than in the URL.
	 */
	public TaskParams getImageParams(String photo){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=200;
		taskParams.url=imageUrl;
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("photo", photo);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	/**
	 * Same as getImageParams except for task id 202 and an extra position entry passed through as
	 * given.
	 */
	public TaskParams getImagesListParams(String photo,int position){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=202;
		taskParams.url=imageUrl;
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("photo", photo);
		mapParams.put("position", position);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	/**
	 * Puts the list reference itself into the map, so changes made to photos before the task reads
	 * it are visible to the task.
	 */
	public TaskParams getImagesParams(List<String> photos){
		TaskParams taskParams=new TaskParams();
		taskParams.taskId=201;
		taskParams.url=imageUrl;
		Map<Object,Object> mapParams=new HashMap<Object, Object>();
		mapParams.put("photos", photos);
		taskParams.mapParams=mapParams;
		return taskParams;
	}
	
	
	
}
