package kd.bd.mpdm.common.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * @Description 制造系统参数
 */
public class ManuSysParameterUtil {
	/** The form's parameter value as text; defaultValue when there is no record or no value. */
	public static String getParamCacheVal(String formId, String key, String defaultValue) {
		DynamicObject param = BusinessDataServiceHelper.loadSingleFromCache(formId, "mpdm_sysparameter");
		return param == null || param.get(key) == null ? defaultValue : param.getString(key);
	}
}
