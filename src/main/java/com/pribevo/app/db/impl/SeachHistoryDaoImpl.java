/*
 * Binds DAOSupport to SearchHistoryPO, so its reads and writes use the SearchHistoryPO table.
 */
package com.pribevo.app.db.impl;

import com.pribevo.app.db.base.DAOSupport;
import com.pribevo.app.db.domain.SearchHistoryPO;

public class SeachHistoryDaoImpl extends DAOSupport<SearchHistoryPO> {
}
