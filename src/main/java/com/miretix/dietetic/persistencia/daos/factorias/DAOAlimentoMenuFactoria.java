package com.miretix.dietetic.persistencia.daos.factorias;

import com.miretix.dietetic.persistencia.daos.impl.sqlite.DAOAlimentoMenuImplSqlite;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOAlimentoMenuI;

/**
 * Factoría que entrega la implementación Sqlite de DAOAlimentoMenuI.
 */
public class DAOAlimentoMenuFactoria {

	public DAOAlimentoMenuI getDAO() {
		return new DAOAlimentoMenuImplSqlite();
	}

}
