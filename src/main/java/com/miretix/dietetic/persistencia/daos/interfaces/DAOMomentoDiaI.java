package com.miretix.dietetic.persistencia.daos.interfaces;

import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.MomentoDiaEntity;

/**
 * DAO for MomentoDiaEntity, keyed by a Byte idMomentoDia, so ids range from -128 to 127. The same
 * Byte type carries idMomentoDia in the menu link DAOs. There is no grabar, so callers choose
 * insertar or modificar. Every method takes the caller's ConexionI and declares Exception.
 */
public interface DAOMomentoDiaI {

    /**
     * Inserta un MomentoDia en la bbdd
     * @param conexion
     * @param momentoDia
     * @return momentoDia insertado - si el momentoDia no pudo ser 
     *      insertado el resultado es null
     * @throws java.lang.Exception
     */
    public MomentoDiaEntity insertar(ConexionI conexion, MomentoDiaEntity momentoDia) throws Exception;
    
    /**
     * Modifica un MomentoDia en la bbdd
     * @param conexion
     * @param momentoDia
     * @return momentoDia modificado - si el momentoDia no pudo ser 
     *      modificado el resultado es null
     * @throws java.lang.Exception
     */
    public MomentoDiaEntity modificar(ConexionI conexion, MomentoDiaEntity momentoDia) throws Exception;
    
    /**
     * Eliminar
     * @param conexion
     * @param momentoDia
     * @return momentoDia eliminado - si el momentoDia no pudo ser 
     *      eliminado el resultado es null
     * @throws java.lang.Exception
     */
    public MomentoDiaEntity eliminar(ConexionI conexion, MomentoDiaEntity momentoDia) throws Exception;
    
    /**
     * Consultar MomentoDia por su id
     * @param conexion
     * @param idMomentoDia
     * @return el momentoDia o null si no existe
     * @throws java.lang.Exception
     */
    public MomentoDiaEntity consultar(ConexionI conexion, Byte idMomentoDia) throws Exception;
    
    /**
     * Obtener Existencia
     * @param conexion
     * @param idMomentoDia
     * @return true si existe idMomentoDia, false en otro caso
     * @throws java.lang.Exception
     */
    public boolean existe(ConexionI conexion, Byte idMomentoDia) throws Exception;
}
