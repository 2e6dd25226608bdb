package com.miretix.dietetic.persistencia.daos.factorias;

import com.miretix.dietetic.persistencia.daos.impl.sqlite.DAOMenuImplSqlite;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOMenuI;

/**
 * Factoría que entrega la implementación Sqlite de DAOMenuI.
 */
public class DAOMenuFactoria {

	public DAOMenuI getDAO() {
		return new DAOMenuImplSqlite();
	}

}
