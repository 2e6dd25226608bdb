package com.miretix.dietetic.persistencia.daos.interfaces;

import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.MenuEntity;

/**
 * DAO for MenuEntity, keyed by an Integer idMenu. existeNombreConOtroId takes only nombre and
 * idMenu, with no idUsuario, unlike the alimento and plato versions, so no user narrows the check
 * in the signature. Passing the id of the menu being edited keeps its own row from counting.
 * Editing menu 3 under its current name gives false unless another menu holds that name.
 */
public interface DAOMenuI {

    /**
     * Inserta un Menu en la bbdd
     * @param conexion
     * @param menu
     * @return menu insertado - si el menu no pudo ser 
     *      insertado el resultado es null
     * @throws java.lang.Exception
     */
    public MenuEntity insertar(ConexionI conexion, MenuEntity menu) throws Exception;
    
    /**
     * Modifica un Menu en la bbdd
     * @param conexion
     * @param menu
     * @return menu modificado - si el menu no pudo ser 
     *      modificado el resultado es null
     * @throws java.lang.Exception
     */
    public MenuEntity modificar(ConexionI conexion, MenuEntity menu) throws Exception;
    
    /**
     * Inserta o modifica un Menu en la bbdd
     * @param conexion
     * @param menu
     * @return menu insertado/modificado - si el menu no pudo ser 
     *      insertado/modificado el resultado es null
     * @throws java.lang.Exception
     */
    public MenuEntity grabar(ConexionI conexion, MenuEntity menu) throws Exception;
    
    /**
     * Elimina un Menu en la bbdd
     * @param conexion
     * @param menu
     * @return menu eliminado - si el menu no pudo ser 
     *      eliminado el resultado es null
     * @throws java.lang.Exception
     */
    public MenuEntity eliminar(ConexionI conexion, MenuEntity menu) throws Exception;
    
    /**
     * Consultar Menu por su id
     * @param conexion
     * @param idMenu
     * @return el menu o null si no existe
     * @throws java.lang.Exception
     */
    public MenuEntity consultar(ConexionI conexion, Integer idMenu) throws Exception;
    
    /**
     * Existe un menu por su id
     * @param conexion
     * @param idMenu
     * @return true si existe idMenu, false en otro caso
     * @throws java.lang.Exception
     */
    public boolean existe(ConexionI conexion, Integer idMenu) throws Exception;
    
    /**
     * Busca si existe el nombre enviado en un id de menu distinto
     * al id de menu enviado
     * @param conexion
     * @param nombre
     * @param idMenu
     * @return 
     * @throws java.lang.Exception
     */
    public boolean existeNombreConOtroId(ConexionI conexion, String nombre, Integer idMenu) throws Exception;
}
