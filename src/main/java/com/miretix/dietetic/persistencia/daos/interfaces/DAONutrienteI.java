package com.miretix.dietetic.persistencia.daos.interfaces;

import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.NutrienteEntity;

/**
 * DAO for NutrienteEntity, keyed by a Byte idNutriente, so ids range from -128 to 127. The same
 * Byte type carries idNutriente in DAOAlimentoNutrienteI. There is no grabar, so callers choose
 * insertar or modificar. Every method takes the caller's ConexionI and declares Exception.
 */
public interface DAONutrienteI {

    /**
     * Inserta un Nutriente en la bbdd
     * @param conexion
     * @param nutriente
     * @return nutriente insertado - si el nutriente no pudo ser 
     *      insertado el resultado es null
     * @throws java.lang.Exception
     */
    public NutrienteEntity insertar(ConexionI conexion, NutrienteEntity nutriente) throws Exception;
    
    /**
     * Modifica un Nutriente en la bbdd
     * @param conexion
     * @param nutriente
     * @return nutriente modificado - si el nutriente no pudo ser 
     *      modificado el resultado es null
     * @throws java.lang.Exception
     */
    public NutrienteEntity modificar(ConexionI conexion, NutrienteEntity nutriente) throws Exception;
    
    /**
     * Eliminar 
     * @param conexion
     * @param nutriente
     * @return nutriente eliminado - si el nutriente no pudo ser 
     *      eliminado el resultado es null
     * @throws java.lang.Exception
     */
    public NutrienteEntity eliminar(ConexionI conexion, NutrienteEntity nutriente) throws Exception;
    
    /**
     * Consultar Nutriente por su id
     * @param conexion
     * @param idNutriente
     * @return el nutriente o null si no existe
     * @throws java.lang.Exception
     */
    public NutrienteEntity consultar(ConexionI conexion, Byte idNutriente) throws Exception;
    
    /**
     * Obtener Existencia
     * @param conexion
     * @param idNutriente
     * @return true si existe idNutriente, false en otro caso
     * @throws java.lang.Exception
     */
    public boolean existe(ConexionI conexion, Byte idNutriente) throws Exception;
}
