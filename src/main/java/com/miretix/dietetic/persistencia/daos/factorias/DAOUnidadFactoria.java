package com.miretix.dietetic.persistencia.daos.factorias;

import com.miretix.dietetic.persistencia.daos.impl.sqlite.DAOUnidadImplSqlite;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOUnidadI;

/**
 * Factoría que entrega la implementación Sqlite de DAOUnidadI.
 */
public class DAOUnidadFactoria {

	public DAOUnidadI getDAO() {
		return new DAOUnidadImplSqlite();
	}

}
