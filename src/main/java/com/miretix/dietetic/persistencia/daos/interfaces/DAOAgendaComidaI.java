package com.miretix.dietetic.persistencia.daos.interfaces;

import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.AgendaComidaEntity;

import java.util.Date;

/**
 * DAO for AgendaComidaEntity. consultar and existe address a record by the pair idUsuario and
 * fecha. A java.util.Date also holds a time of day. Every method receives its ConexionI from the
 * caller and declares Exception. grabarCheckMenuCompletado takes idUsuario as a primitive int, so
 * a null Integer fails on unboxing at the call site.
 */
public interface DAOAgendaComidaI {

    /**
     * Insertar
     * @param conexion
     * @param agendaComida
     * @return 
     * @throws Exception 
     */
    public AgendaComidaEntity insertar(ConexionI conexion, AgendaComidaEntity agendaComida) throws Exception;
    
    /**
     * Modificar
     * @param conexion
     * @param agendaComida
     * @return 
     * @throws Exception 
     */
    public AgendaComidaEntity modificar(ConexionI conexion, AgendaComidaEntity agendaComida) throws Exception;
    
    /**
     * Grabar
     * @param conexion
     * @param agendaComida
     * @return 
     * @throws Exception 
     */
    public AgendaComidaEntity grabar(ConexionI conexion, AgendaComidaEntity agendaComida) throws Exception;
    
    /**
     * Eliminar
     * @param conexion
     * @param agendaComida
     * @return 
     * @throws Exception 
     */
    public AgendaComidaEntity eliminar(ConexionI conexion, AgendaComidaEntity agendaComida) throws Exception;
    
    /**
     * Consultar
     * @param conexion
     * @param idUsuario
     * @param fecha
     * @return 
     * @throws Exception 
     */
    public AgendaComidaEntity consultar(ConexionI conexion, Integer idUsuario, Date fecha) throws Exception;

    /**
     * Existencia
     * @param conexion
     * @param idUsuario
     * @param fecha
     * @return 
     * @throws Exception 
     */
    public boolean existe(ConexionI conexion, Integer idUsuario, Date fecha) throws Exception;
    
    
    /**
     * Actualizar el campo completado de la agenda de comida
     * cuyo usuario y fecha coincidan con idUsuario y fecha recibidos
     * @param conexion
     * @param fecha
     * @param idUsuario
     * @param completado
     * @return Numero de filas afectadas
     * @throws java.lang.Exception
     */
    public int grabarCheckMenuCompletado(ConexionI conexion, Date fecha, int idUsuario, boolean completado) throws Exception;
}
