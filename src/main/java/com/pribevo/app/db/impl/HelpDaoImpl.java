/*
 * Reports the highest stored help version as a string by querying all HelpPO rows through
 * DAOSupport, or returns "0" when none exist.
 */
package com.pribevo.app.db.impl;

import com.pribevo.app.db.HelpDao;
import com.pribevo.app.db.base.DAOSupport;
import com.pribevo.app.db.domain.HelpPO;

import java.util.List;

public class HelpDaoImpl extends DAOSupport<HelpPO> implements HelpDao {

	@Override
	public String getVersion() {
		HelpPO dbPO;
		String version = "0";
		// No filter and sorted by version descending, so row 0 holds the highest version.
		List<HelpPO> list = this.findByCondition(null, null, "version desc");
		if (list != null && list.size() > 0) {
			dbPO = list.get(0);// 只取最新的版本数据
			version = "" + dbPO.getVersion();
		}
		return version;
	}

}
