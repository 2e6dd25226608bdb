package com.miretix.dietetic.persistencia.daos.factorias;

import com.miretix.dietetic.persistencia.daos.impl.sqlite.DAOHistoricoPesoImplSqlite;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOHistoricoPesoI;

/**
 * Factoría que entrega la implementación Sqlite de DAOHistoricoPesoI.
 */
public class DAOHistoricoPesoFactoria {

	public DAOHistoricoPesoI getDAO() {
		return new DAOHistoricoPesoImplSqlite();
	}

}
