/*
 * Exercises the HTTP task queue end to end. Each request is an HttpRequestTask built from
 * TaskParams and a TaskViewHolder, added to TaskQueueManager, and then awaited. Outcomes are read
 * either from a TaskObserver that records the ResultData, or from ProjectListActivity's toasts and
 * rows. Failures are staged with throwaway loopback endpoints: a port that was opened and then
 * closed, a socket that never accepts, and an HttpServer that replies with HTML, a 500, or rows
 * missing fields.
 */
package com.garrelin.xygg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.garrelin.xygg.db.RecommendService;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskObserver;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.net.TaskViewHolder;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

	@Before
	public void servers() {
		Servers.start();
	}

	@Test
	public void eachResultReachesTaskCompleteOnTheMainThreadWithItsTaskId() {
		Map<Integer, ResultData> got = new HashMap<Integer, ResultData>();
		TaskObserver observer = new TaskObserver() {
			public void taskComplete(ResultData data) {
				// The callback must arrive on the main looper thread, not on the queue's worker
				// thread.
				assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
				// Results are keyed by the request's taskId, so the two replies may arrive in
				// either order.
				got.put(data.taskParams.taskId, data);
			}

			public Context getContext() {
				return RuntimeEnvironment.getApplication();
			}
		};
		TaskParams visitors = TaskParamsManager.getInstance().getVisitors();
		TaskParams projects = TaskParamsManager.getInstance().getProjectListParams(10);
		TaskQueueManager.add(new HttpRequestTask(new TaskViewHolder(observer), visitors));
		TaskQueueManager.add(new HttpRequestTask(new TaskViewHolder(observer), projects));
		Servers.waitFor(() -> got.size() == 2);
		// Each ResultData must carry back the taskId of the TaskParams it answers.
		assertEquals(122, got.get(122).taskId);
		assertEquals(1, got.get(122).result);
		assertEquals(104, got.get(104).taskId);
		assertEquals(2, got.get(104).result);
	}

	@Test
	public void anUnreachableServerShowsNetworkError() throws Exception {
		ProjectListActivity list = Robolectric.buildActivity(ProjectListActivity.class).setup().get();
		// Binding port 0 picks a free loopback port. Closing it leaves nothing listening there, so
		// the connection is refused.
		ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		closed.close();
		TaskParams params = TaskParamsManager.getInstance().getProjectListParams(0);
		params.url = "http://127.0.0.1:" + closed.getLocalPort() + "/App/projectList";
		TaskQueueManager.add(new HttpRequestTask(new TaskViewHolder(list), params));
		Servers.waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aReplyThatIsNotJsonShowsNoResponseAndANon200ReplyIsNotParsed() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			// /garbage answers 200 with HTML that is not JSON. Every other path answers 500 with
			// well-formed JSON holding an empty list.
			boolean garbage = ex.getRequestURI().getPath().equals("/garbage");
			byte[] body = (garbage ? "<html>busy</html>" : "{\"res\":1,\"data\":[]}").getBytes("UTF-8");
			ex.sendResponseHeaders(garbage ? 200 : 500, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			ProjectListActivity list = Robolectric.buildActivity(ProjectListActivity.class).setup().get();
			DonateTest.row(list, "山区图书角");
			send(list, "http://127.0.0.1:" + server.getAddress().getPort() + "/garbage");
			Servers.waitFor(() -> "服务器无响应".equals(ShadowToast.getTextOfLatestToast()));
			// The toast count is taken before the 500 request, so any toast that request causes
			// would show up as a difference.
			int toasts = ShadowToast.shownToastCount();
			// a 500 carrying an empty list must not clear the cached projects
			send(list, "http://127.0.0.1:" + server.getAddress().getPort() + "/500");
			// Once no worker thread is running, the request is done. Idling the main looper then
			// runs anything it posted before the toast count is compared.
			Servers.waitFor(() -> !TaskQueueManager.haveRunThread());
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(toasts, ShadowToast.shownToastCount());
			// The cached row is still listed, so the empty list from the 500 was not applied.
			DonateTest.row(list, "山区图书角");
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aServerThatNeverAnswersShowsTimeout() throws Exception {
		ProjectListActivity list = Robolectric.buildActivity(ProjectListActivity.class).setup().get();
		// With a backlog of 50 and no accept call, the TCP connect still completes but nothing
		// ever replies. The client's read therefore times out instead of being refused.
		try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			send(list, "http://127.0.0.1:" + silent.getLocalPort() + "/App/projectList");
			Servers.waitFor(() -> "连接超时".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void aFailedImageBatchOrARowMissingAFieldKeepsTheCacheAndLeavesItWritable() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// one row with an id and a url only: a recommendation without its photo, a project without its title
		server.createContext("/", ex -> {
			byte[] body = "{\"res\":1,\"data\":[{\"id\":90,\"url\":\"http://charity-app.example/news/90\"}]}".getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			// A normal news request to the default server fills the local recommendation table.
			// Its size is the baseline that the failures below must leave unchanged.
			assertEquals(1, run(TaskParamsManager.getInstance().getNewsParams()).result);
			RecommendService recommends = new RecommendService(RuntimeEnvironment.getApplication());
			int cached = recommends.findRecommends().size();
			assertEquals(5, cached);
			ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
			closed.close();
			TaskParams images = TaskParamsManager.getInstance().getImagesParams(List.of("images/news1.png"));
			// Points the image batch at a dead port, so the batch cannot connect.
			images.url = "http://127.0.0.1:" + closed.getLocalPort() + "/";
			assertEquals(-3, run(images).result);
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			TaskParams projects = TaskParamsManager.getInstance().getProjectListParams(0);
			projects.url = base + "projectList";
			// The one-row reply parses as JSON, but its row lacks the fields a project needs,
			// which yields -4. The news request below gets the same result.
			assertEquals(-4, run(projects).result);
			TaskParams news = TaskParamsManager.getInstance().getNewsParams();
			news.url = base + "getNews";
			assertEquals(-4, run(news).result);
			// a later write from another worker thread must not wait on a transaction left open
			assertEquals(1, run(TaskParamsManager.getInstance().getProjectListParams(0)).result);
			assertEquals(cached, recommends.findRecommends().size());
		} finally {
			server.stop(0);
		}
	}

	/** Runs one request on the task queue and waits for its result. */
	private static ResultData run(TaskParams params) {
		ResultData[] got = new ResultData[1];
		TaskQueueManager.add(new HttpRequestTask(new TaskViewHolder(new TaskObserver() {
			public void taskComplete(ResultData data) {
				got[0] = data;
			}

			public Context getContext() {
				return RuntimeEnvironment.getApplication();
			}
		}), params));
		Servers.waitFor(() -> got[0] != null);
		return got[0];
	}

	/**
	 * Fire and forget, with the activity as observer, so the activity's own UI shows the outcome.
	 * Only the URL of an ordinary project-list request is changed.
	 */
	private static void send(ProjectListActivity list, String url) {
		TaskParams params = TaskParamsManager.getInstance().getProjectListParams(0);
		params.url = url;
		TaskQueueManager.add(new HttpRequestTask(new TaskViewHolder(list), params));
	}
}
