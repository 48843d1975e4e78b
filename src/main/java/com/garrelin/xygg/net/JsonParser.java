/*
 * Turns server JSON replies into local state. parseJson picks a branch by taskParams.taskId, reads
 * the "res" status, and on success either calls a private parser or updates a db service directly.
 * Results go back to the caller through taskParams.resultData. The list parsers take a paging
 * offset "s" from taskParams.mapParams. An offset of 0 clears the cached rows first, and a page of
 * fewer than 10 entries turns the result into 2 instead of 1. Any JSONException makes the result
 * -4.
 */
package com.garrelin.xygg.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.garrelin.xygg.bean.Company;
import com.garrelin.xygg.bean.GiveHistory;
import com.garrelin.xygg.bean.Message;
import com.garrelin.xygg.bean.Org;
import com.garrelin.xygg.bean.Prize;
import com.garrelin.xygg.bean.Project;
import com.garrelin.xygg.bean.Rank;
import com.garrelin.xygg.bean.Recommend;
import com.garrelin.xygg.bean.User;
import com.garrelin.xygg.db.CompanyService;
import com.garrelin.xygg.db.GiveHistoryService;
import com.garrelin.xygg.db.MessageService;
import com.garrelin.xygg.db.OrgService;
import com.garrelin.xygg.db.PrizeService;
import com.garrelin.xygg.db.ProjectService;
import com.garrelin.xygg.db.RecommendService;
import com.garrelin.xygg.db.UserService;
import com.garrelin.xygg.utils.AppContext;
import com.garrelin.xygg.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	private Context context;
	private TaskParams taskParams;
	private SharedPreferences sharedPrefs;
	/**
	 * timeFormat is used for message timestamps and dateFormat for give and prize dates; both
	 * format server times that are in seconds, multiplied by 1000 to get milliseconds.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	public JsonParser(Context context, TaskParams taskParams){
		this.context = context;
		this.taskParams = taskParams;
		// parseLoginInfo writes uid, token and score to this preferences file.
		sharedPrefs = context.getSharedPreferences("garrelin_xygg", Context.MODE_PRIVATE);
	}
	/**
	 * Returns the server's "res" (1 is success), a parser's override (2 means a short last page),
	 * -4 on malformed JSON, or 0 for an unknown taskId. Only JSONException is caught here, so
	 * other runtime exceptions reach the caller.
	 */
	public int parseJson(String json){
		int res = 0;
		try{
			switch(taskParams.taskId){
			case 103://登录
				JSONObject dataJson = new JSONObject(json);
				res = dataJson.getInt("res");
				if(res==1){
					parseLoginInfo(dataJson);
				}
				break;
			case 104://获取项目列表
			// 104 and 109 share one parser; the stored projects are told apart by
			// taskParams.taskType, not by the id.
			case 109:
				dataJson = new JSONObject(json);
				res = dataJson.getInt("res");
				if(res==1){
					res = parseProjectList(dataJson);
				}
				break;
			case 106:
				dataJson = new JSONObject(json);
				res = dataJson.getInt("res");
				if(res==1){
					// Here "data" is a bare integer, written as the current user's score.
					int score = dataJson.getInt("data");
					int uid = ((AppContext)context.getApplicationContext()).getUid();
					UserService userService = new UserService(context);
					userService.updateScore(uid, score);
				}
				break;
			case 107:
				dataJson = new JSONObject(json);
				res = dataJson.getInt("res");
				if(res==1){
					// The raw "data" value, of whatever JSON type, is handed to the caller
					// unchanged.
					taskParams.resultData.obj = dataJson.get("data");
				}
				break;
			case 108://兑换捐赠
				dataJson = new JSONObject(json);
				res = dataJson.getInt("res");
				if(res==1){
					JSONObject jo = dataJson.getJSONObject("data");
					long score = jo.getLong("credit");
					long yami = jo.getLong("yami");
					long hadScore = jo.getLong("has_donated");
					// get_yami goes back to the caller, while credit and yami update the user and
					// has_donated updates the project. The two updates share one transaction, so
					// they are committed together.
					taskParams.resultData.obj = jo.getInt("get_yami");
					UserService userService = new UserService(context);
					SQLiteDatabase db = userService.beginTransaction();
					int uid = ((AppContext)context.getApplicationContext()).getUid();
					userService.updateScore(db, uid, score, yami);
					((AppContext)context.getApplicationContext()).setScore(score);
					// The pid comes from the request parameters, not the reply, and must be an
					// Integer for this cast to succeed.
					int pid = (Integer)taskParams.mapParams.get("pid");
					ProjectService projectService = new ProjectService(context);
					projectService.updateScore(db, pid, hadScore);
					db.setTransactionSuccessful();
					db.endTransaction();
				}
				break;
			case 110://按捐赠数量排名
				dataJson = new JSONObject(json);
				res = dataJson.getInt("res");
				if(res==1){
					res = parseGiveScoreList(dataJson);
				}
				break;
			case 111://各项目按捐赠数量排名
				dataJson = new JSONObject(json);
				res = dataJson.getInt("res");
				if(res==1){
					res = parseProjectGiveScoreList(dataJson);
				}
				break;
			case 112://修改用户资料
				dataJson = new JSONObject(json);
				res = dataJson.getInt("res");
				if(res==1){
					// A "photo" entry in the request decides the branch. When it is present, the
					// server's "data" becomes the new photo name, and the bitmap bytes are saved
					// under that name in the same transaction as the user row.
					Object obj = taskParams.mapParams.get("photo");
					if(obj!=null){
						String photo = dataJson.getString("data");
						Bitmap bitmap = (Bitmap)taskParams.mapParams.get("bitmap");
						UserService userService = new UserService(context);
						SQLiteDatabase db = userService.beginTransaction();
						int uid = ((AppContext)context.getApplicationContext()).getUid();
						userService.updatePhoto(db, uid, photo);
						userService.saveOrUpdateImageData(db, photo, Tools.Bitmap2Bytes(bitmap));
						db.setTransactionSuccessful();
						db.endTransaction();
					}else{
						// The nickname is taken from the request, since the reply carries no
						// profile data for this case.
						String nickname = (String)taskParams.mapParams.get("nickname");
						int uid = ((AppContext)context.getApplicationContext()).getUid();
						UserService userService = new UserService(context);
						userService.updateNickname(uid, nickname);
					}

				}
				break;
			case 113://获取系统信息
				dataJson = new JSONObject(json);
				res = dataJson.getInt("res");
				if(res==1){
					res = parseMessageList(dataJson);
				}
				break;
			case 114://阅读系统信息
				dataJson = new JSONObject(json);
				res = dataJson.getInt("res");
				if(res==1){
					// The message is marked as read locally only after the server confirms with
					// res 1.
					int mid = (Integer)taskParams.mapParams.get("mid");
					new MessageService(context).updateStatus(mid);
				}
				break;
			case 115:
				dataJson = new JSONObject(json);
				res = dataJson.getInt("res");
				if(res==1){
					res = parseCompany(dataJson);
				}
				break;
			case 116:
				dataJson = new JSONObject(json);
				res = dataJson.getInt("res");
				if(res==1){
					res = parseOrg(dataJson);
				}
				break;
			case 117:
				dataJson = new JSONObject(json);
				res = dataJson.getInt("res");
				if(res==1){
					res = parseRecommendList(dataJson);
				}
				break;
			case 118:
				dataJson = new JSONObject(json);
				res = dataJson.getInt("res");
				if(res==1){
					res = parseMyPrizeList(dataJson);
				}
				break;
			case 119:
				dataJson = new JSONObject(json);
				res = dataJson.getInt("res");
				if(res==1){
					res = parseMyGiveList(dataJson);
				}
				break;
			case 120:
				dataJson = new JSONObject(json);
				res = dataJson.getInt("res");
				// Only the status is reported; nothing is stored locally.
				break;
			case 121:
				dataJson = new JSONObject(json);
				res = dataJson.getInt("res");
				if(res==1){
					res = parseAd(dataJson);
				}
				break;
			case 122:
				dataJson = new JSONObject(json);
				// This reply has no "res" field. A positive visit count is passed out in obj and
				// the result becomes 1; a count of 0 or less is returned as it is.
				res = dataJson.getInt("visits");
				if(res>0){
					taskParams.resultData.obj = res;
					res = 1;
				}
				break;
			}
			
		}catch(JSONException e){
			res = -4;
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * Stores the logged-in user as TYPE_MY, commits uid, token and score to preferences, and then
	 * mirrors them in AppContext so later requests can read them without a lookup.
	 */
	private void parseLoginInfo(JSONObject dataJson) throws JSONException{
		User user = new User();
		JSONObject jo = dataJson.getJSONObject("data");
		user.uid = jo.getInt("uid");
		user.username = jo.getString("username");
		user.nickname = jo.getString("nickname").trim();
		user.photo = jo.getString("photo");
		user.platform = jo.getString("reg_type");
		user.token = jo.getString("token");
		user.score = jo.getLong("credit");
		user.yami = jo.getLong("yami");
		user.type = User.TYPE_MY;
		UserService userService = new UserService(context);
		userService.saveOrUpdate(user);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putInt("uid", user.uid);
		editor.putString("token", user.token);
		editor.putLong("score", user.score);
		editor.commit();
		AppContext appContext = (AppContext)context.getApplicationContext();
		appContext.setUid(user.uid);
		appContext.setScore(user.score);
		appContext.token = user.token;
	}
	
	/**
	 * Stores one page of messages. A single Message instance is refilled for each element and
	 * passed to saveOrUpdate each time. For example, 7 entries give 2 and exactly 10 give 1. An
	 * empty array gives 2, and on the first page it still leaves the table cleared.
	 */
	private int parseMessageList(JSONObject dataJson) throws JSONException{
		int res = 1;
		Message message = new Message();
		JSONArray ja = dataJson.getJSONArray("data");
		if(ja.length()<10){
			res = 2;
		}
		MessageService messageService = new MessageService(context);
		SQLiteDatabase db = messageService.beginTransaction();
		try{
			// On the first page the old rows are deleted inside the transaction. If parsing then
			// throws, endTransaction runs without success and the delete is rolled back too.
			int offset = (Integer)taskParams.mapParams.get("s");
			if(offset==0){
				messageService.deleteAll(db);
			}
			for(int i=0; i<ja.length(); i++){
				JSONObject jo = ja.getJSONObject(i);
				message.mid = jo.getInt("id");
				message.status = jo.getInt("status");
				message.title = jo.getString("title");
				message.content = jo.getString("content").trim();
			
				// The stored text includes the time of day, unlike the date-only fields in the
				// give and prize lists.
				message.createTime = timeFormat.format(new Date(jo.getLong("create_time")*1000));
				messageService.saveOrUpdate(db, message);
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		return res;
	}
	
	/**
	 * Follows the same paging and transaction pattern as parseMessageList, but for donation
	 * history. The stored createTime keeps only the date.
	 */
	private int parseMyGiveList(JSONObject dataJson) throws JSONException{
		int res = 1;
		GiveHistory giveHistory = new GiveHistory();
		JSONArray ja = dataJson.getJSONArray("data");
		if(ja.length()<10){
			res = 2;
		}
		GiveHistoryService giveHistoryService = new GiveHistoryService(context);
		SQLiteDatabase db = giveHistoryService.beginTransaction();
		try{
			int offset = (Integer)taskParams.mapParams.get("s");
			if(offset==0){
				giveHistoryService.deleteAll(db);
			}
			for(int i=0; i<ja.length(); i++){
				JSONObject jo = ja.getJSONObject(i);
				giveHistory.gid = jo.getInt("id");
				giveHistory.uid = jo.getInt("uid");
				giveHistory.score = jo.getLong("score");
				giveHistory.yami = jo.getLong("yami");
				giveHistory.title = jo.getString("title").trim();
				giveHistory.company = jo.getString("company").trim();
				giveHistory.createTime = dateFormat.format(new Date(jo.getLong("create_time")*1000));
				giveHistoryService.saveOrUpdate(db, giveHistory);
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		return res;
	}
	
	/**
	 * Follows the same paging pattern for prizes; the prize name is read from the "prize" key.
	 */
	private int parseMyPrizeList(JSONObject dataJson) throws JSONException{
		int res = 1;
		Prize prize = new Prize();
		JSONArray ja = dataJson.getJSONArray("data");
		if(ja.length()<10){
			res = 2;
		}
		PrizeService prizeService = new PrizeService(context);
		SQLiteDatabase db = prizeService.beginTransaction();
		try{
			int offset = (Integer)taskParams.mapParams.get("s");
			if(offset==0){
				prizeService.deleteAll(db);
			}
			for(int i=0; i<ja.length(); i++){
				JSONObject jo = ja.getJSONObject(i);
				prize.pid = jo.getInt("id");
				prize.uid = jo.getInt("uid");
				prize.name = jo.getString("prize").trim();
				prize.content = jo.getString("content").trim();
				prize.createTime = dateFormat.format(new Date(jo.getLong("create_time")*1000));
				prizeService.saveOrUpdate(db, prize);
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		
		return res;
	}
	
	/**
	 * Stores one page of projects. On the first page only the rows of the current taskType are
	 * deleted, so cached lists of other types stay in place.
	 */
	private int parseProjectList(JSONObject dataJson) throws JSONException{
		int res = 1;
		Project project = new Project();
		JSONArray ja = dataJson.getJSONArray("data");
		if(ja.length()<10){
			res = 2;
		}
		ProjectService projectService = new ProjectService(context);
		SQLiteDatabase db = projectService.beginTransaction();
		try{
			int offset = (Integer)taskParams.mapParams.get("s");
			if(offset==0){
				projectService.deleteByType(db, taskParams.taskType);
			}
			for(int i=0; i<ja.length(); i++){
				JSONObject jo = ja.getJSONObject(i);
				project.pid = jo.getInt("id");
				project.title = jo.getString("title");
				project.content = jo.getString("content").trim();
				project.newTitle = jo.getString("new_title").trim();
				project.newContent = jo.getString("new_content").trim();
				project.rule = jo.getInt("rule");
				project.needScore = jo.getLong("need_credit");
				project.hadScore = jo.getLong("has_donated");
				// "score" is optional. When it is absent, giveScore is 0.
				if(jo.has("score")){
					project.giveScore = jo.getLong("score");
				}else{
					project.giveScore = 0;
				}
				project.cid = jo.getInt("cid");
				project.oid = jo.getInt("oid");
				project.cName = jo.getString("company_name");
				project.type = taskParams.taskType;
				// create_time is stored as the raw string, unlike the lists that convert seconds.
				project.createTime = jo.getString("create_time");
				project.photo = jo.getString("photo");
				projectService.saveOrUpdate(db, project);
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		
		return res;
	}
	
	/**
	 * Stores one page of a per-project donor ranking, with each row tagged by taskType, and then
	 * builds the caller's own Rank from "myPm".
	 */
	private int parseProjectGiveScoreList(JSONObject dataJson) throws JSONException{
		int res = 1;
		JSONArray ja = dataJson.getJSONArray("data");
		if(ja.length()<10){
			res = 2;
		}
		UserService userService = new UserService(context);
		SQLiteDatabase db = userService.beginTransaction();
		try{
			int offset = (Integer)taskParams.mapParams.get("s");
			if(offset==0){
				userService.deleteByType(db, taskParams.taskType);
			}
			User user = new User();
			for(int i=0; i<ja.length(); i++){
				JSONObject jo = ja.getJSONObject(i);
				user.uid = jo.getInt("uid");
				user.nickname = jo.getString("nickname").trim();
				user.giveNum = jo.getInt("count");
				user.photo = jo.getString("user_photo");
				user.yami = jo.getLong("yami");
				user.type = taskParams.taskType;
				userService.saveOrUpdate(db, user);
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		
		// "myPm" is read after the commit, so a missing key makes the result -4 while the ranking
		// rows stay saved.
		JSONArray jaa = dataJson.getJSONArray("myPm");
		Rank rank = new Rank();
		// The Rank object is always handed back; with an empty "myPm" its fields keep their
		// defaults.
		taskParams.resultData.obj = rank;
		if(jaa.length()>0){
			JSONObject jo = jaa.getJSONObject(0);
			rank.allRank = jo.getInt("NO");
			rank.yami = jo.getLong("yami");
			rank.giveNum = jo.getInt("count");
		}
		return res;
	}
	
	/**
	 * Loads the all-time and the monthly donor rankings in one pass. There is no paging here, and
	 * the result is 1 whenever parsing succeeds.
	 */
	private int parseGiveScoreList(JSONObject dataJson) throws JSONException{
		int res = 1;
		JSONObject dataJo = dataJson.getJSONObject("data");
		UserService userService = new UserService(context);
		SQLiteDatabase db = userService.beginTransaction();
		try{
			// Both ranking types are cleared first because every reply replaces both lists in
			// full.
			userService.deleteByType(db, User.TYPE_ALL);
			userService.deleteByType(db, User.TYPE_MONTH);
			User user = new User();
			JSONArray allArray = dataJo.getJSONArray("list");
			for(int i=0; i<allArray.length(); i++){
				JSONObject joo = allArray.getJSONObject(i);
				user.uid = joo.getInt("uid");
				user.nickname = joo.getString("nickname").trim();
				user.giveNum = joo.getInt("count");
				user.photo = joo.getString("user_photo");
				user.yami = joo.getLong("yami");
				user.type = User.TYPE_ALL;
				userService.saveOrUpdate(db, user);
			}
			JSONArray monthArray = dataJo.getJSONArray("list_month");
			for(int i=0; i<monthArray.length(); i++){
				JSONObject joo = monthArray.getJSONObject(i);
				user.uid = joo.getInt("uid");
				user.nickname = joo.getString("nickname").trim();
				user.giveNum = joo.getInt("count");
				user.photo = joo.getString("user_photo");
				user.yami = joo.getLong("yami");
				user.type = User.TYPE_MONTH;
				userService.saveOrUpdate(db, user);
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		
		// allRank, yami and giveNum come from the overall entry, and monthRank comes from the
		// monthly entry alone.
		JSONArray allJa = dataJo.getJSONArray("myPm");
		JSONArray monthJa = dataJo.getJSONArray("myPm_month");
		Rank rank = new Rank();
		taskParams.resultData.obj = rank;
		if(allJa.length()>0){
			JSONObject allJo = allJa.getJSONObject(0);
			rank.allRank = allJo.getInt("NO");
			rank.yami = allJo.getLong("yami");
			rank.giveNum = allJo.getInt("count");
		}
		if(monthJa.length()>0){
			JSONObject monthJo = monthJa.getJSONObject(0);
			rank.monthRank = monthJo.getInt("NO");
		}
		return res;
	}
	
	/**
	 * Saves one company record straight through the service, without an explicit transaction.
	 * "intro" maps to info and "logo" maps to photo.
	 */
	private int parseCompany(JSONObject dataJson) throws JSONException{
		int res = 1;
		Company company = new Company();
		CompanyService companyService = new CompanyService(context);
		JSONObject jo = dataJson.getJSONObject("data");
		company.cid = jo.getInt("cid");
		company.name = jo.getString("name").trim();
		company.info = jo.getString("intro").trim();
		company.photo = jo.getString("logo");
		companyService.saveOrUpdate(company);
		return res;
	}
	
	/**
	 * Does the same for an organization, keyed by oid.
	 */
	private int parseOrg(JSONObject dataJson) throws JSONException{
		int res = 1;
		Org org = new Org();
		OrgService orgService = new OrgService(context);
		JSONObject jo = dataJson.getJSONObject("data");
		org.oid = jo.getInt("oid");
		org.name = jo.getString("name").trim();
		org.info = jo.getString("intro").trim();
		org.photo = jo.getString("logo");
		orgService.saveOrUpdate(org);
		return res;
	}
	
	private int parseRecommendList(JSONObject dataJson) throws JSONException{
		int res = 1;
		JSONArray ja = dataJson.getJSONArray("data");
		// An empty array returns 1 before anything is deleted, so the previously stored
		// recommendations stay.
		if(ja==null||ja.length()<=0){
			return res;
		}
		RecommendService service = new RecommendService(context);
		SQLiteDatabase db = service.beginTransaction();
		try{
			// The old rows are deleted inside the transaction, so a failed insert keeps them.
			service.deleteTableData("recommend");
			for(int i=0; i<ja.length(); i++){
				JSONObject jo = ja.getJSONObject(i);
				// Unlike the other list parsers, this one creates a fresh object for each element.
				Recommend recommend = new Recommend();
				recommend.rid = jo.getInt("id");
				recommend.url = jo.getString("url");
				recommend.photo = jo.getString("photo");
				service.saveOrUpdate(db, recommend);
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		return res;
	}
	
	private int parseAd(JSONObject dataJson) throws JSONException{
		int res = 1;
		JSONObject jo = dataJson.getJSONObject("data");
		// Nothing is stored locally; the photo and content strings are only handed to the caller.
		taskParams.resultData.photo = jo.getString("photo");
		taskParams.resultData.obj = jo.getString("content");
		return res;
	}
}
