package com.miretix.dietetic.persistencia.daos.factorias;

import com.miretix.dietetic.persistencia.daos.impl.sqlite.DAOAgendaComidaImplSqlite;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOAgendaComidaI;

/**
 * Factoría que entrega la implementación Sqlite de DAOAgendaComidaI.
 */
public class DAOAgendaComidaFactoria {

	public DAOAgendaComidaI getDAO() {
		return new DAOAgendaComidaImplSqlite();
	}

}
