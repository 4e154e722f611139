// Plain stand-in for the business platform's resource manager: there are no translations here.
package kd.bos.dataentity.resource;

public class ResManager {
	public static String loadKDString(String text, String resourceId, String projectId) {
		return text;
	}
}
