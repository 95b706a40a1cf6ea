/*
 * Binds DAOSupport to InitViewPO, so its reads and writes use the InitViewPO table.
 */
package com.pribevo.app.db.impl;

import com.pribevo.app.db.base.DAOSupport;
import com.pribevo.app.db.domain.InitViewPO;

public class InitViewDaoImpl extends DAOSupport<InitViewPO> {
}
