/*
 * Keeps waiting and running tasks in static lists guarded by the lock on tasks_wait. servicesRun
 * starts one new thread per waiting task, in FIFO order, until five are running. taskEnd frees a
 * slot and the task's singleton name, then calls servicesRun to start the next task.
 */
package com.garrelin.xygg.net;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 任务队列：等待的任务按顺序启动，同时运行的线程不超过ThreadMaxNum
 */
public class TaskQueue {
	static LinkedList<Task> tasks_wait = new LinkedList<Task>();
	static ArrayList<Task> tasks_running = new ArrayList<Task>();
	static int ThreadMaxNum = 5;

	public static void servicesRun() {
		synchronized (tasks_wait) {
			while (tasks_running.size() < ThreadMaxNum && !tasks_wait.isEmpty()) {
				Task task = tasks_wait.poll();
				tasks_running.add(task);
				new Thread(task).start();
			}
		}
	}

	/**
	 * 任务结束：移出运行队列，再启动等待的任务
	 */
	static void taskEnd(Task task) {
		synchronized (tasks_wait) {
			tasks_running.remove(task);
			if (task.getSingletonName() != null) {
				Task.getNameTask().remove(task.getSingletonName());
			}
		}
		servicesRun();
	}
}
