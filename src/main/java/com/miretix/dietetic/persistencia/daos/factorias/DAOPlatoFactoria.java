package com.miretix.dietetic.persistencia.daos.factorias;

import com.miretix.dietetic.persistencia.daos.impl.sqlite.DAOPlatoImplSqlite;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOPlatoI;

/**
 * Factoría que entrega la implementación Sqlite de DAOPlatoI.
 */
public class DAOPlatoFactoria {

	public DAOPlatoI getDAO() {
		return new DAOPlatoImplSqlite();
	}

}
