/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.zalvario.hungrymonsters;

public final class Manifest {
	
	public final static class permission {
		     
		public final static String C2D_MESSAGE = "com.zalvario.hungrymonsters.permission.C2D_MESSAGE";
	}

}
