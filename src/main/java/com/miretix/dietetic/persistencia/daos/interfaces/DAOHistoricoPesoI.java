package com.miretix.dietetic.persistencia.daos.interfaces;

import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.HistoricoPesoEntity;

import java.util.Date;

/**
 * DAO for HistoricoPesoEntity. consultar and existe address a record by idUsuario and fecha, and a
 * java.util.Date also carries a time of day. buscarUltimoPesoUsuario and
 * consultarUltimoPesoUsuario share the same parameters and return type, so the signature alone
 * does not tell them apart. grabar stands beside insertar and modificar. All methods take the
 * caller's ConexionI and declare Exception.
 */
public interface DAOHistoricoPesoI {
    
    /**
     * Insertar
     * @param conexion
     * @param historicoPeso
     * @return 
     * @throws java.lang.Exception
     */
    public HistoricoPesoEntity insertar(ConexionI conexion, HistoricoPesoEntity historicoPeso) throws Exception;
    
    /**
     * Modificar
     * @param conexion
     * @param historicoPeso
     * @return 
     * @throws java.lang.Exception
     */
    public HistoricoPesoEntity modificar(ConexionI conexion, HistoricoPesoEntity historicoPeso) throws Exception;
    
    /**
     * Grabar
     * @param conexion
     * @param historicoPeso
     * @return 
     * @throws java.lang.Exception
     */
    public HistoricoPesoEntity grabar(ConexionI conexion, HistoricoPesoEntity historicoPeso) throws Exception;
    
    /**
     * Eliminar
     * @param conexion
     * @param historicoPeso
     * @return 
     * @throws java.lang.Exception
     */
    public HistoricoPesoEntity eliminar(ConexionI conexion, HistoricoPesoEntity historicoPeso) throws Exception;
    
    /**
     * Buscar Ultimo Peso del usuario especificado
     * @param conexion
     * @param idUsuario
     * @return 
     * @throws java.lang.Exception
     */
    public HistoricoPesoEntity buscarUltimoPesoUsuario(ConexionI conexion, Integer idUsuario) throws Exception;
    
    /**
     * Consultar
     * @param conexion
     * @param idUsuario
     * @param fecha
     * @return 
     * @throws java.lang.Exception
     */
    public HistoricoPesoEntity consultar(ConexionI conexion, Integer idUsuario, Date fecha) throws Exception;

    /**
     * Consultar Ultimo Peso del usuario especificado
     * @param conexion
     * @param idUsuario
     * @return 
     * @throws java.lang.Exception
     */
    public HistoricoPesoEntity consultarUltimoPesoUsuario(ConexionI conexion, Integer idUsuario) throws Exception;
    
    /**
     * Obtener Existencia
     * @param conexion
     * @param idUsuario
     * @param fecha
     * @return 
     * @throws java.lang.Exception
     */
    public boolean existe(ConexionI conexion, Integer idUsuario, Date fecha) throws Exception;
    
}
