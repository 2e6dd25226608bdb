/*
 * Names three kinds of data access back end as enum constants.
 */
package com.miretix.dietetic.persistencia.daos.utils;

public enum TiposDAO {

	JDBC_ORACLE,

	NATIVO_SQLITE,
	
	SPRING

}
