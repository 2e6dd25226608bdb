package com.miretix.dietetic.persistencia.daos.factorias;

import com.miretix.dietetic.persistencia.daos.impl.sqlite.DaoUsuarioImplSqlite;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOUsuarioI;

/**
 * Factoría que entrega la implementación Sqlite de DAOUsuarioI.
 */
public class DAOUsuarioFactoria {

	public DAOUsuarioI getDAO() {
		return new DaoUsuarioImplSqlite();
	}

}
