/*
 * Describes an audio clip by its link, its playback duration and an eigenvalue string, and
 * implements the NoResubmit.Eigenvalue type. Equality and hashing use all three fields, so two
 * instances count as equal only when link, duration and eigenvalue all match, with nulls matching
 * only nulls.
 */
package com.selrovel.openapi.model;

import com.selrovel.openapi.context.NoResubmit;

import java.io.Serializable;

/**
 * 音频
 */
public class AudioVO implements Serializable, NoResubmit.Eigenvalue {

	private static final long serialVersionUID = -2988572649570828616L;

	/**
	 * 音频资源的完整的url
	 */
	private String link;

	/**
	 * 音频的播放时长
	 */
	private long duration;

	/**
	 * 访问服务端缓存时,用于向服务端存储该数据
	 */
	private String eigenvalue;

	/**
	 * 获取
	 */
	public String getLink() {
		return link;
	}

	/**
	 * 获取
	 */
	public long getDuration() {
		return duration;
	}

	/**
	 * 设置
	 */
	public void setLink(String link) {
		this.link = link;
	}

	@Override
	public String toString() {
		return "AudioVO [link=" + link + ", duration=" + duration + ", eigenvalue=" + eigenvalue + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit duration into an int by XOR-ing its high and low halves; for duration 5
		// the high half is 0, so this step contributes 5.
		result = prime * result + (int) (duration ^ (duration >>> 32));
		result = prime * result + ((eigenvalue == null) ? 0 : eigenvalue.hashCode());
		result = prime * result + ((link == null) ? 0 : link.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means an instance of a subclass never equals an AudioVO, which
		// keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		AudioVO other = (AudioVO) obj;
		if (duration != other.duration)
			return false;
		if (eigenvalue == null) {
			if (other.eigenvalue != null)
				return false;
		} else if (!eigenvalue.equals(other.eigenvalue))
			return false;
		if (link == null) {
			if (other.link != null)
				return false;
		} else if (!link.equals(other.link))
			return false;
		return true;
	}

	/**
	 * 设置
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * 访问服务端缓存时,用于向服务端存储该数据
	 */
	public String getEigenvalue() {
		return eigenvalue;
	}

	/**
	 * 访问服务端缓存时,用于向服务端存储该数据
	 */
	public void setEigenvalue(String eigenvalue) {
		this.eigenvalue = eigenvalue;
	}
}
