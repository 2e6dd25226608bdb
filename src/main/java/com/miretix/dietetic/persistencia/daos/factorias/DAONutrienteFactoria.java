package com.miretix.dietetic.persistencia.daos.factorias;

import com.miretix.dietetic.persistencia.daos.impl.sqlite.DAONutrienteImplSqlite;
import com.miretix.dietetic.persistencia.daos.interfaces.DAONutrienteI;

/**
 * Factoría que entrega la implementación Sqlite de DAONutrienteI.
 */
public class DAONutrienteFactoria {

	public DAONutrienteI getDAO() {
		return new DAONutrienteImplSqlite();
	}

}
