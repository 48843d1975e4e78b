/*
 * Base class for work run by TaskQueue. run skips doTask once the task is cancelled, and it
 * reports the end to TaskQueue.taskEnd even if doTask throws. cancel removes a still-waiting task
 * from the queue and frees its singleton name.
 */
package com.garrelin.xygg.net;

import java.util.HashMap;

/**
 * 任务基类，由TaskQueue在工作线程中执行
 */
public abstract class Task implements Runnable {
	//按单例名登记的任务，同名任务同时只能有一个
	private static HashMap<String, Task> nameTask = new HashMap<String, Task>();
	protected String singletonName;
	//被撤销的任务不再执行，也不回传结果
	protected volatile boolean cancelled;

	public static HashMap<String, Task> getNameTask() {
		return nameTask;
	}

	public String getSingletonName() {
		return singletonName;
	}

	/**
	 * 撤销任务
	 */
	public void cancel() {
		cancelled = true;
		synchronized (TaskQueue.tasks_wait) {
			if (TaskQueue.tasks_wait.remove(this) && singletonName != null) {
				nameTask.remove(singletonName);
			}
		}
	}

	/**
	 * 在工作线程中执行的任务内容
	 */
	protected abstract void doTask();

	public void run() {
		try {
			if (!cancelled) {
				doTask();
			}
		} finally {
			TaskQueue.taskEnd(this);
		}
	}
}
