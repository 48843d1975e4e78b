/*
 * Holds a user's avatar and big avatar strings plus an eigenvalue, which it exposes through
 * NoResubmit.Eigenvalue. equals and hashCode both cover all three fields, so two instances are
 * equal only when each field matches, with null matching null.
 */
package com.selrovel.openapi.model;

import com.selrovel.openapi.context.NoResubmit;

import java.io.Serializable;

public class UserAvatarVO implements Serializable,NoResubmit.Eigenvalue {
	
	private static final long serialVersionUID = 600878979453564884L;
	
	private String avatar;
	
	private String bigAvatar;
    
    /**
     * Returned by getEigenvalue and included in equals, hashCode and toString.
     */
    private String eigenvalue;

	public String getAvatar() {
		return avatar;
	}

	public String getBigAvatar() {
		return bigAvatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBigAvatar(String bigAvatar) {
		this.bigAvatar = bigAvatar;
	}

	/**
	 * Folds the fields with the multiplier 31, where a null field adds 0; with all three null the
	 * result is 31*(31*(31*1+0)+0)+0 = 29791.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((avatar == null) ? 0 : avatar.hashCode());
		result = prime * result
				+ ((bigAvatar == null) ? 0 : bigAvatar.hashCode());
		return prime * result
              + ((eigenvalue == null) ? 0 : eigenvalue.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// An exact class match is required, so a subclass instance is never equal to a
		// UserAvatarVO, even when its fields match.
		if (getClass() != obj.getClass()) {
			return false;
		}
		UserAvatarVO other = (UserAvatarVO) obj;
		if (avatar == null) {
			if (other.avatar != null) {
				return false;
			}
		} else if (!avatar.equals(other.avatar)) {
			return false;
		}
		if (bigAvatar == null) {
			if (other.bigAvatar != null) {
				return false;
			}
		} else if (!bigAvatar.equals(other.bigAvatar)) {
			return false;
		}
        // This is the same null-safe check as for the other two fields, so a null eigenvalue
        // equals only another null eigenvalue.
        if (eigenvalue == null) {
            if (other.eigenvalue != null)
                return false;
        } else if (!eigenvalue.equals(other.eigenvalue))
            return false;
		return true;
	}

	@Override
	public String toString() {
		return "UserAvatarVO [avatar=" + avatar + ", bigAvatar=" + bigAvatar + ", eigenvalue=" + eigenvalue  + "]";
	}

    @Override
    public String getEigenvalue() {
        return eigenvalue;
    }

    public void setEigenvalue(String eigenvalue) {
        this.eigenvalue = eigenvalue;
    }

}
