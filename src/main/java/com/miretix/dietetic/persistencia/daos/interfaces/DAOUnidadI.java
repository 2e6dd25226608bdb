package com.miretix.dietetic.persistencia.daos.interfaces;

import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.UnidadEntity;

import java.util.List;

/**
 * DAO for UnidadEntity, keyed by a Byte idUnidad, so ids range from -128 to 127.
 * buscarUnidadesParaSeleccion takes idTipoElemento as a primitive byte, so it cannot be null, and
 * takes columna as a String. There is no grabar, so callers choose insertar or modificar.
 */
public interface DAOUnidadI {
    
    /**
     * Insertar
     * @param conexion
     * @param unidad
     * @return 
     * @throws java.lang.Exception
     */
    public UnidadEntity insertar(ConexionI conexion, UnidadEntity unidad) throws Exception;

    /**
     * Modificar
     * @param conexion
     * @param unidad
     * @return 
     * @throws java.lang.Exception
     */
    public UnidadEntity modificar(ConexionI conexion, UnidadEntity unidad) throws Exception;
        
    /**
     * Eliminar
     * @param conexion
     * @param unidad
     * @return 
     * @throws java.lang.Exception
     */
    public UnidadEntity eliminar(ConexionI conexion, UnidadEntity unidad) throws Exception;
    
    /**
     * Consultar Unidad por su id
     * @param conexion
     * @param idUnidad
     * @return La unidad o null si no existe
     * @throws java.lang.Exception
     */
    public UnidadEntity consultar(ConexionI conexion, Byte idUnidad) throws Exception;
    
    /**
     * Obtener Existencia de unidad
     * @param conexion
     * @param idUnidad
     * @return 
     * @throws java.lang.Exception
     */
    public boolean existe(ConexionI conexion, Byte idUnidad) throws Exception;
    
    /**
     * Obtiene la lista de unidades para mostrarlas
     * en una lista de elementos o menus
     * @param conexion
     * @param columna
     * @param idTipoElemento
     * @return
     * @throws Exception 
     */
    public  List<UnidadEntity> buscarUnidadesParaSeleccion(ConexionI conexion, String columna, byte idTipoElemento) throws Exception;   
}
