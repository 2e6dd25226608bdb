package com.miretix.dietetic.persistencia.daos.factorias;

import com.miretix.dietetic.persistencia.daos.impl.sqlite.DAOAlimentoPlatoImplSqlite;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOAlimentoPlatoI;

/**
 * Factoría que entrega la implementación Sqlite de DAOAlimentoPlatoI.
 */
public class DAOAlimentoPlatoFactoria {

	public DAOAlimentoPlatoI getDAO() {
		return new DAOAlimentoPlatoImplSqlite();
	}

}
