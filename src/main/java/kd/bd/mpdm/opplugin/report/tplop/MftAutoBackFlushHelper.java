/*
 * Builds a new proxy over the registered IMftAutoBackFlushExt implementations on every call,
 * without caching it.
 */
package kd.bd.mpdm.opplugin.report.tplop;

import kd.bd.mpdm.mservice.api.order.IMftAutoBackFlushExt;
import kd.bos.extplugin.PluginProxy;

/**
 * @Description 自动倒冲扩展插件
 */
public class MftAutoBackFlushHelper {
	public static PluginProxy<IMftAutoBackFlushExt> genExtPluginxy() {
		return PluginProxy.create(IMftAutoBackFlushExt.class);
	}
}
