/*
 * Hands callers the Sqlite-backed DAOAlimentoNutrienteI behind its interface.
 */
package com.miretix.dietetic.persistencia.daos.factorias;

import com.miretix.dietetic.persistencia.daos.impl.sqlite.DAOAlimentoNutrienteImplSqlite;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOAlimentoNutrienteI;

/**
 * Factoría que entrega la implementación Sqlite de DAOAlimentoNutrienteI.
 */
public class DAOAlimentoNutrienteFactoria {

	public DAOAlimentoNutrienteI getDAO() {
		// Nothing is cached, so each call builds a new DAO.
		return new DAOAlimentoNutrienteImplSqlite();
	}

}
