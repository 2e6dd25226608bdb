package com.miretix.dietetic.persistencia.daos.interfaces;

import com.miretix.dietetic.negocio.dtos.DtoPlato_ParaBuscadorDePlatos;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.PlatoEntity;

import java.util.List;

/**
 * DAO for PlatoEntity, keyed by an Integer idPlato. In existeNombreConOtroId the order is nombre,
 * idUsuario, then idPlato, as in DAOAlimentoI, and all are Integer, so a swap compiles silently.
 * Passing the id of the plato being edited keeps its own row from counting. Editing plato 4 under
 * its current name gives false unless another plato of that user holds it. The buscador names its
 * field in campo as a String, so the compiler cannot check it.
 */
public interface DAOPlatoI {

    /**
     * Inserta un Plato en la bbdd
     * @param conexion
     * @param plato
     * @return plato insertado - si el plato no pudo ser 
     *      insertado el resultado es null
     * @throws java.lang.Exception
     */
    public PlatoEntity insertar(ConexionI conexion, PlatoEntity plato) throws Exception;
    
    /**
     * Modifica un Plato en la bbdd
     * @param conexion
     * @param plato
     * @return plato modificado - si el plato no pudo ser 
     *      modificado el resultado es null
     * @throws java.lang.Exception
     */
    public PlatoEntity modificar(ConexionI conexion, PlatoEntity plato) throws Exception;
    
    /**
     * Inserta o modifica un Plato en la bbdd
     * @param conexion
     * @param plato
     * @return plato insertado/modificado - si el plato no pudo ser 
     *      insertado/modificado el resultado es null
     * @throws java.lang.Exception
     */
    public PlatoEntity grabar(ConexionI conexion, PlatoEntity plato) throws Exception;
    
    /**
     * Elimina un Plato en la bbdd
     * @param conexion
     * @param plato
     * @return plato eliminado - si el plato no pudo ser 
     *      eliminado el resultado es null
     * @throws java.lang.Exception
     */
    public PlatoEntity eliminar(ConexionI conexion, PlatoEntity plato) throws Exception;
    
    /**
     * Consultar Plato por su id
     * @param conexion
     * @param idPlato
     * @return el plato o null si no existe
     * @throws java.lang.Exception
     */
    public PlatoEntity consultar(ConexionI conexion, Integer idPlato) throws Exception;
    
    /**
     * Existe un plato por su id
     * @param conexion
     * @param idPlato
     * @return true si existe idPlato, false en otro caso
     * @throws java.lang.Exception
     */
    public boolean existe(ConexionI conexion, Integer idPlato) throws Exception;
    
    /**
     * Busca si existe el nombre enviado en un id de plato distinto
     * al id de plato enviado para el usuario indicado
     * @param conexion
     * @param nombre
     * @param idUsuario
     * @param idPlato
     * @return 
     * @throws java.lang.Exception
     */
    public boolean existeNombreConOtroId(ConexionI conexion, String nombre, Integer idUsuario, Integer idPlato) throws Exception;
    
    /**
     * Obtiene una lista de sus DtoPlato_ParaBuscadorDePlatos cuyos datos
     * coinciden con el valor deseado en el campo deseado
     * para el usuario deseado
     * @param conexion
     * @param idUsuario
     * @param valor
     * @param campo
     * @return
     * @throws java.lang.Exception
     */
    public List<DtoPlato_ParaBuscadorDePlatos> buscarListaDePlatosParaBuscadorPorCampo(ConexionI conexion, 
            Integer idUsuario, String valor, String campo) throws Exception;
}
