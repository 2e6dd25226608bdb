package com.miretix.dietetic.persistencia.daos.factorias;

import com.miretix.dietetic.persistencia.daos.impl.sqlite.DAOAlimentoImplSqlite;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOAlimentoI;

/**
 * Factoría que entrega la implementación Sqlite de DAOAlimentoI.
 */
public class DAOAlimentoFactoria {

	public DAOAlimentoI getDAO() {
		return new DAOAlimentoImplSqlite();
	}

}
