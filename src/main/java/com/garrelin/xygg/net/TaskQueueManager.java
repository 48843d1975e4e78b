/*
 * Adds request tasks to the shared wait queue and starts processing, refusing a second task whose
 * singleton name is already registered. Both lists alias TaskQueue's static collections, and
 * enqueueing happens under the wait queue's lock.
 */
package com.garrelin.xygg.net;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;

/** 
  * @ClassName: TaskQueueManager 
  * @Description: 任务管理类
  */
public class TaskQueueManager {

	static LinkedList<Task>tasks_wait=TaskQueue.tasks_wait;
	static ArrayList<Task>tasks_running=TaskQueue.tasks_running;
	/**
	 * Returns false for null or for a named task already registered; otherwise enqueues at the
	 * tail and calls TaskQueue.servicesRun while still holding the lock.
	 */
	public static boolean add(Task task){
		if(task!=null){
			synchronized (tasks_wait) {
				if(task.getSingletonName()!=null){
					if(Task.getNameTask().get(task.getSingletonName())!=null){
						Log.i("TaskQueueManager", task.getSingletonName()+"任务实例已存在");
						return false;
					}else{
						Task.getNameTask().put(task.getSingletonName(), task);
						tasks_wait.add(task);
					}
				}else{
					tasks_wait.add(task);
				}
				TaskQueue.servicesRun();
				return true;
			}
		}else{
			return false;
		}
	}
	/**
	 * @Title addPoll
	 * @Description 添加任务，并把任务放在队列前面
	 * @param task
	 * @return boolean
	 */
	public static boolean addPoll(Task task){
		if(task!=null){
			synchronized (tasks_wait) {
				if(task.getSingletonName()!=null){
					if(Task.getNameTask().get(task.getSingletonName())!=null){
						Log.i("TaskQueueManager", task.getSingletonName()+"任务实例已存在");
						return false;
					}else{
						Task.getNameTask().put(task.getSingletonName(), task);
						// Removing first keeps the task from appearing twice when it was already
						// queued.
						tasks_wait.remove(task);
						tasks_wait.addFirst(task);
					}
				}else{
					tasks_wait.remove(task);
					tasks_wait.addFirst(task);
				}
				TaskQueue.servicesRun();
				return true;
			}
		}else{
			return false;
		}
	}
	
	public static void remove(Task task){
		task.cancel();
	}
	/**
	 * @Title setThreadMaxNum
	 * @Description 设置最大线程数（最少为1，最多为10）
	 * @return void
	 */
	public static void setThreadMaxNum(int num){
		// Clamps into 1..10, so 0 or a negative value gives 1 and 15 gives 10.
		if(num<=0){
			TaskQueue.ThreadMaxNum=1;
		}else if(num>10){
			TaskQueue.ThreadMaxNum=10;
		}else{
			TaskQueue.ThreadMaxNum=num;
		}
	}
	public static int getThreadCurrentNum(){
		return tasks_running.size();
	}
	/**
	 * Reads both sizes without taking a lock.
	 */
	public static  boolean haveRunThread(){
		if(tasks_running.size()>0||tasks_wait.size()>0){
			return true;
		}else{
			return false;
		}
	}
}
