package com.miretix.dietetic.persistencia.daos.factorias;

import com.miretix.dietetic.persistencia.daos.impl.sqlite.DAOPlatoMenuImplSqlite;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOPlatoMenuI;

/**
 * Factoría que entrega la implementación Sqlite de DAOPlatoMenuI.
 */
public class DAOPlatoMenuFactoria {

	public DAOPlatoMenuI getDAO() {
		return new DAOPlatoMenuImplSqlite();
	}

}
