package com.miretix.dietetic.persistencia.daos.factorias;

import com.miretix.dietetic.persistencia.daos.impl.sqlite.DAOMomentoDiaImplSqlite;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOMomentoDiaI;

/**
 * Factoría que entrega la implementación Sqlite de DAOMomentoDiaI.
 */
public class DAOMomentoDiaFactoria {

	public DAOMomentoDiaI getDAO() {
		return new DAOMomentoDiaImplSqlite();
	}

}
