package com.selrovel.openapi.context;

/**
 * Guards against submitting the same data twice.
 */
public interface NoResubmit {
	/**
	 * Data that carries the value the server keys it by.
	 */
	interface Eigenvalue {
		String getEigenvalue();
	}
}
