package com.miretix.dietetic.persistencia.daos.interfaces;

import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.UsuarioEntity;

/**
 * DAO for UsuarioEntity, keyed by an Integer idUsuario. existeNombreConOtroId checks the login
 * against other ids, so passing the user's own id lets an edit keep its login. Editing user 2
 * without changing the login gives false unless another user has it. validarInicioSesion returns
 * an Integer, which allows the documented null for no match. The three grabarPeso methods write
 * one or both weights for idUsuario, take Double, and so accept a null peso. They report the
 * outcome as a boolean. There is no grabar, so callers choose insertar or modificar.
 */
public interface DAOUsuarioI {

    /**
     * Inserta un Usuario en la bbdd
     * @param conexion
     * @param usuario
     * @return usuario insertado - si el usuario no pudo ser 
     *      insertado el resultado es null
     * @throws java.lang.Exception
     */
    public UsuarioEntity insertar(ConexionI conexion, UsuarioEntity usuario) throws Exception;
    
    /**
     * Modifica un Usuario en la bbdd
     * @param conexion
     * @param usuario
     * @return usuario modificado - si el usuario no pudo ser 
     *      modificado el resultado es null
     * @throws java.lang.Exception
     */
    public UsuarioEntity modificar(ConexionI conexion, UsuarioEntity usuario) throws Exception;
    
    /**
     * Elimina un Usuario en la bbdd
     * @param conexion
     * @param usuario
     * @return usuario eliminado - si el usuario no pudo ser 
     *      eliminado el resultado es null
     * @throws java.lang.Exception
     */
    public UsuarioEntity eliminar(ConexionI conexion, UsuarioEntity usuario) throws Exception;
    
    /**
     * Consultar Usuario por su id
     * @param conexion
     * @param idUsuario
     * @return el usuario o null si no existe
     * @throws java.lang.Exception
     */
    public UsuarioEntity consultar(ConexionI conexion, Integer idUsuario) throws Exception;
    
    /**
     * Existe un usuario por su id
     * @param conexion
     * @param idUsuario
     * @return true si existe idUsuario, false en otro caso
     * @throws java.lang.Exception
     */
    public boolean existe(ConexionI conexion, Integer idUsuario) throws Exception;
    
    /**
     * Busca si existe el nombre enviado en un id de usuario distinto
     * al id de usuario enviado
     * @param conexion
     * @param login
     * @param idUsuario
     * @return 
     * @throws java.lang.Exception
     */
    public boolean existeNombreConOtroId(ConexionI conexion, String login, Integer idUsuario) throws Exception; 
        
    /**
     * Validar Inicio de sesion y obtener Id del usuario 
     * si existe en bbdd 
     * @param conexion
     * @param usuario
     * @return el ID del usuario si coincide el nombre y clave, 
     * null en otro caso 
     * @throws java.lang.Exception 
     */
    public Integer validarInicioSesion(ConexionI conexion, UsuarioEntity usuario) throws Exception;
    
    /**
     * Grabar el Peso actual en usuarios
     * @param conexion
     * @param idUsuario
     * @param pesoActual
     * @return
     * @throws Exception 
     */
    public boolean grabarPesoEnUsuario(ConexionI conexion, Integer idUsuario, Double pesoActual) throws Exception;
    
    /**
     * Grabar el Peso Objetivo en usuarios
     * @param conexion
     * @param idUsuario
     * @param pesoObjetivo
     * @return
     * @throws Exception 
     */
    public boolean grabarPesoObjetivoEnUsuario(ConexionI conexion, Integer idUsuario, Double pesoObjetivo) throws Exception;
    
    /**
     * Grabar el Peso actual y el Peso Objetivo en usuarios
     * @param conexion
     * @param idUsuario
     * @param pesoActual
     * @param pesoObjetivo
     * @return
     * @throws Exception 
     */
    public boolean grabarPesoYPesoObjetivoEnUsuario(ConexionI conexion, Integer idUsuario, Double pesoActual, Double pesoObjetivo) throws Exception;
    
    /**
     * Obtener el Peso y el Peso Objetivo del usuario
     * @param conexion
     * @param idUsuario
     * @return
     * @throws Exception 
     */
    public UsuarioEntity obtenerPesoYPesoObjetivo(ConexionI conexion, Integer idUsuario) throws Exception;
}
